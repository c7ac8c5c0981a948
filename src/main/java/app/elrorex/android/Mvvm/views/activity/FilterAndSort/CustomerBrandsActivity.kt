/*
 * Shows a searchable list of options for one filter attribute. The attribute catalogue comes from
 * a JSON string in NewSharedPreference, and only the entry whose id matches the positionElement
 * extra is used. onCreate parses that JSON, reads the intent extras and fills the parallel
 * stringLabel and term_id lists. initViews then builds the RecyclerView and hands those lists to
 * CustomerBrandsAdpater, and setUiColor themes the toolbar and button from the selected store's
 * base style. The search field and the clear action both rebuild the two lists from
 * filterResponseModel and push them to the adapter again.
 */
package app.elrorex.android.Mvvm.views.activity.FilterAndSort

import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.webkit.WebView
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.elrorex.android.Mvvm.adapter.FilterAndSort.CustomerBrandsAdpater
import app.elrorex.android.Mvvm.model.CustomerExtraData
import app.elrorex.android.Mvvm.model.response.PortalResponseModel.BaseStyle
import app.elrorex.android.Mvvm.model.values
import app.elrorex.android.Mvvm.utils.NewSharedPreference
import app.elrorex.android.Mvvm.utils.Utils
import app.elrorex.android.Mvvm.viewmodel.CustomerAttributesViewModel
import app.elrorex.android.R
import app.elrorex.android.Utils.Helper

import com.google.gson.Gson

import java.util.ArrayList
import java.util.Locale

/**
 * The activity is its own SearchView.OnQueryTextListener, so the search field registered in
 * initViews calls onQueryTextChange directly on every edit.
 */
class CustomerBrandsActivity : AppCompatActivity(), SearchView.OnQueryTextListener {

    /**
     * Holds the whole parsed catalogue. Startup, clear and search each rescan it instead of
     * keeping a filtered copy, so every later rebuild depends on it staying exactly as parsed in
     * onCreate.
     */
    var filterResponseModel: List<CustomerExtraData> = ArrayList()

    private lateinit var viewModelAttributes: CustomerAttributesViewModel
    /**
     * Filled only when a "position" extra other than 999 arrives; it holds the id of the saved
     * customer filter at that index.
     */
    private var id_2 = ""
    private var localFilterArrayList: ArrayList<CustomerExtraData>? = ArrayList()
    private lateinit var recycler: RecyclerView
    var _relativeToolbar: RelativeLayout? = null
    var relateBack: RelativeLayout? = null
    var relateCross: RelativeLayout? = null
    var brandAction: Button? = null
    var relateCart: RelativeLayout? = null
    var relateText: RelativeLayout? = null
    var positionElement: String? = null
    var positionSelected: String? = null
    var label: String? = null
    var _imageCross: ImageView? = null
    var _imageBack: ImageView? = null
    var imageCartIcon: ImageView? = null
    var done: Button? = null
    var _webviewBrand: WebView? = null
    var baseStyle: BaseStyle? = null
    var progress: ProgressBar? = null
    var _tootlbarHeading: TextView? = null
    var text: TextView? = null
    var searchView: SearchView? = null
    var selectedFilterItems = ArrayList<String>()
    var selectedFilterName = java.util.ArrayList<String>()
    var dataArrayList: ArrayList<CustomerExtraData>? = null
    internal var optionsArrayList: ArrayList<CustomerExtraData>? = null
    var filterAttributeOptionsList = ArrayList<CustomerExtraData>()
    var brandAdapter: CustomerBrandsAdpater? = null
    var cal: values? = null
    /**
     * stringLabel and term_id are parallel lists: entry k in both comes from the same value item.
     * Every rebuild clears and refills them together, which keeps the indexes aligned for the
     * adapter.
     */
    var stringLabel: ArrayList<String>? = null
    var term_id: ArrayList<String>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_customer_brands)
        try {
            // Clears translucent status, lets the window draw the system bar background and lays
            // content out behind a transparent status bar, so the themed toolbar colour shows
            // through. A failure here is only printed.
            val w: Window = this.window
            w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            w.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            w.statusBarColor = Color.TRANSPARENT
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        try {
            val data =
                NewSharedPreference.getInstance().getString("responseAttributesData")
            // Gson parses the stored text as a JSON array of CustomerExtraData. A missing or
            // malformed value is swallowed by the empty catch, leaving the list empty.
            filterResponseModel =
                Gson().fromJson(data, Array<CustomerExtraData>::class.java).toList()
            Log.e("CustomerExtraData", filterResponseModel.toString())
        } catch (_: java.lang.Exception) {
        }
        stringLabel = ArrayList()
        term_id = ArrayList()
        try {
            // A missing "position" extra yields 999, which initViews treats as "no saved filter
            // index". The value is written into the companion object, so it replaces whatever an
            // earlier instance stored.
            position =
                intent.getIntExtra("position", 999)
            positionElement =
                intent.getStringExtra("positionElement")
            positionSelected =
                intent.getStringExtra("positionSelected")
            label = intent.getStringExtra("label")
        } catch (e: java.lang.Exception) {

        }
        // Only the attribute whose id equals positionElement supplies labels. This loop runs
        // outside any try, so a matching entry with a null value list throws and stops onCreate
        // here; after a parse failure the list is empty and no labels are added.
        for (i in filterResponseModel.indices) {
            if (filterResponseModel[i].id == positionElement) {
                for (j in 0 until filterResponseModel[i].value!!.size) {
                    stringLabel?.add(filterResponseModel[i].value!![j].label.toString())
                    term_id?.add(filterResponseModel[i].value!![j].term_id.toString())
                    Log.e("ArrayName", stringLabel.toString())
                }
            }
        }


        // initViews must run after the lists are filled because it passes them to the adapter.
        // setUiColor must come last because it uses views that initViews looks up.
        initViews()

        setUiColor()
    }

    fun initViews() {
        recycler = findViewById(R.id.recycler)
        _webviewBrand = findViewById(R.id._webviewBrand)
        _imageBack = findViewById(R.id._imageBack)
        viewModelAttributes = ViewModelProvider(this)[CustomerAttributesViewModel::class.java]

        // The adapter starts with empty lists. positionElement!! makes a missing positionElement
        // extra throw here, and a missing positionSelected reaches the adapter as the text "null".
        brandAdapter =
            CustomerBrandsAdpater(
                this, java.util.ArrayList(),
                java.util.ArrayList(),
                positionElement!!,
                positionSelected.toString()
            )
        with(recycler) {
            layoutManager = LinearLayoutManager(this@CustomerBrandsActivity)
            layoutManager =
                LinearLayoutManager(
                    this@CustomerBrandsActivity, LinearLayoutManager.VERTICAL, false
                )
            adapter = brandAdapter
        }
        // Gives the adapter the labels and term ids built in onCreate. Later rebuilds clear and
        // refill these same list objects before passing them again.
        brandAdapter?.getBrandsList(stringLabel!!, term_id!!)

        _relativeToolbar = findViewById(R.id._relativeToolbar)
        relateBack = findViewById(R.id.relateBack)
        relateCross = findViewById(R.id.relateCross)
        relateCart = findViewById(R.id.relateCart)
        _imageCross = findViewById(R.id._imageCross)
        imageCartIcon = findViewById(R.id.imageCartIcon)

        _tootlbarHeading = findViewById(R.id._tootlbarHeading)
        progress = findViewById<ProgressBar>(R.id.progress)
        done = findViewById(R.id.brandAction)
        // The toolbar shows the back control and hides the cross control.
        relateBack!!.visibility = View.VISIBLE
        relateCross!!.visibility = View.GONE

        // title
        if (position == 999) {
            _tootlbarHeading!!.text = label
        } else {
            // With a real index, the saved customer filter list is read and indexed by position.
            // Position must be a valid index into that list; an out-of-range value throws here,
            // and nothing in initViews catches it.
            localFilterArrayList =
                NewSharedPreference.getInstance().customerFiltersArrayList
            _tootlbarHeading!!.text = label
            id_2 = localFilterArrayList!![position!!].id.toString()
            optionsArrayList = java.util.ArrayList()
        }
        relateText = findViewById(R.id.relateText)
        brandAction = findViewById(R.id.brandAction)
        text = findViewById(R.id.text)
        relateText!!.visibility = View.VISIBLE
        // The text view is relabelled as the clear action.
        text!!.text = getString(R.string.clear)
        // Clearing removes the saved filter array from preferences, then rebuilds both lists from
        // the full catalogue for positionElement. This undoes any search narrowing: after a search
        // that left 2 of 10 labels, both lists are back to 10 entries.
        text!!.setOnClickListener {
            NewSharedPreference.getInstance().removeFilterArray()


            stringLabel!!.clear()
            term_id!!.clear()
            for (i in filterResponseModel.indices) {
                if (filterResponseModel[i].id == positionElement) {
                    for (j in 0 until filterResponseModel[i].value!!.size) {
                        stringLabel?.add(filterResponseModel[i].value!![j].label.toString())
                        term_id?.add(filterResponseModel[i].value!![j].term_id.toString())
                        Log.e("ArrayName", stringLabel.toString())
                    }
                }
            }


            brandAdapter!!.notifyDataSetChanged()

            brandAdapter!!.getBrandsList(stringLabel!!, term_id!!)
        }
        // Clicking the surrounding layout also removes the saved filter array, but it leaves
        // stringLabel and term_id as they are.
        relateText!!.setOnClickListener {
            NewSharedPreference.getInstance().removeFilterArray()
            getBrandsList();
        }
        // Back and the done button both simply finish the activity; no result is set before
        // closing.
        relateBack!!.setOnClickListener { finish() }
        brandAction!!.setOnClickListener { finish() }
        searchView =
            findViewById(R.id.SearchView) as SearchView
        // The field is expanded at once, so the query box is open without a tap.
        searchView!!.onActionViewExpanded()
        searchView!!.queryHint = "Search"
        searchView!!.setOnQueryTextListener(this)
        getBrandsList()
    }

    fun getBrandsList() {
        if (position == null) {
            return
        } else {
            when (position) {

            }
        }

    }

    /**
     * Each theme step sits in its own try, so a failure in one step leaves the others applied.
     * Failures can come from a missing object, a bad colour string or an absent font. The outer
     * try covers the store lookup, where a null store or theme ends the method with nothing
     * themed.
     */
    fun setUiColor() {
        try {
            val store = NewSharedPreference.getInstance().selectedNewStore
            baseStyle = store!!.theme!!.base_style

            try {
                // An empty portal_data gives a solid toolbar from header_primary_color via
                // colorcodeverify. Otherwise a WebView renders portal_data as the toolbar
                // background. Any exception, including a null header_primary_color_object, falls
                // to the catch, which tries the plain colour.
                if (baseStyle?.header_primary_color_object!!.portal_data.isNullOrEmpty()) {
                    _relativeToolbar!!.setBackgroundColor(
                        Color.parseColor(
                            Helper.colorcodeverify(
                                baseStyle?.header_primary_color
                            )
                        )
                    )
                } else {
                    // portal_data is spliced into an inline CSS background style and loaded with
                    // an empty base URL.
                    val wv =
                        "<body style=\"background:" + baseStyle!!.header_primary_color_object!!.portal_data + ";</body>"
                    val _toolbarwebview = findViewById<WebView>(R.id._toolbarwebview)

                    _toolbarwebview.visibility = View.VISIBLE
                    val htmlText =
                        "<html><body>" + wv + "<p style=\"color:green;\"></p>\n</body></html>"
                    _toolbarwebview!!.loadDataWithBaseURL("", htmlText, "text/html", "UTF-8", null)
                }
            } catch (e: Exception) {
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
            try {
                // When the first app_data colour has no hex, the cross icon, back icon and heading
                // take header_secondary_color; the clear text is not tinted in this branch. A null
                // object, null colors or an empty colors list throws instead, and the catch
                // applies the same colour to all four views, including the clear text.
                if (baseStyle!!.header_secondary_color_object!!.app_data!!.colors!![0].hex.isNullOrEmpty()) {
                    _imageCross!!.drawable.setTint(
                        Color.parseColor(
                            Helper.colorcodeverify(baseStyle!!.header_secondary_color.toString())
                        )
                    )

                    _imageBack!!.drawable.setTint(
                        Color.parseColor(
                            Helper.colorcodeverify(baseStyle!!.header_secondary_color.toString())
                        )
                    )
                    _tootlbarHeading!!.setTextColor(
                        Color.parseColor(
                            Helper.colorcodeverify(baseStyle!!.header_secondary_color.toString())
                        )
                    )

                } else {
                    // The alpha fraction is scaled to a percent with no decimals: alpha 0.5 gives
                    // "50" and 1 gives "100". With hex "#1A2B3C", hexValue is "1A2B3C", and data
                    // is ChangeAlphavalue("50") followed by "1A2B3C" before colorcodeverify.
                    val alphaValue =
                        String.format("%.0f", baseStyle!!.header_secondary_color_object!!.app_data!!.colors!![0].alpha.toString().toDouble() / 1 * 100)
                    val hexValue = baseStyle!!.header_secondary_color_object!!.app_data!!.colors!![0].hex.toString().replace("#", "")
                    val data = Utils.ChangeAlphavalue(alphaValue) + hexValue
                    _imageCross!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify(data)))
                    _imageBack!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify(data)))
                    _tootlbarHeading!!.setTextColor(Color.parseColor(Helper.colorcodeverify(data)))
                    text!!.setTextColor(Color.parseColor(Helper.colorcodeverify(data)))
                }
            } catch (e: Exception) {
                try {
                    _imageCross!!.drawable.setTint(
                        Color.parseColor(
                            Helper.colorcodeverify(baseStyle!!.header_secondary_color.toString())
                        )
                    )
                    _imageBack!!.drawable.setTint(
                        Color.parseColor(
                            Helper.colorcodeverify(baseStyle!!.header_secondary_color.toString())
                        )
                    )
                    _tootlbarHeading!!.setTextColor(
                        Color.parseColor(
                            Helper.colorcodeverify(baseStyle!!.header_secondary_color.toString())
                        )
                    )
                    text!!.setTextColor(
                        Color.parseColor(
                            Helper.colorcodeverify(baseStyle!!.header_secondary_color.toString())
                        )
                    )

                } catch (e: Exception) {

                }

            }
            // Loads header_font_name plus ".ttf" from the assets fonts folder, so a name "Roboto"
            // becomes "fonts/Roboto.ttf". A missing file or null store throws, and the heading
            // keeps its default typeface.
            try {
                val store = NewSharedPreference.getInstance().selectedNewStore
                val base_style = store!!.theme!!.base_style!!
                val fontname = base_style.header_font_name.toString() + ".ttf"
                val face = Typeface.createFromAsset(
                    assets,
                    "fonts/$fontname"
                )
                _tootlbarHeading!!.typeface = face
            } catch (e: java.lang.Exception) {
            }
            try {
                // portal_data!! makes a null portal_data throw before the check, which skips all
                // button styling. An empty string gives a rounded rectangle with a 10px radius,
                // filled with button_color parsed directly without colorcodeverify. Any other
                // value shows _webviewBrand with portal_data as its background.
                if (baseStyle!!.button_color_object!!.portal_data!!.isNullOrEmpty()) {
                    val shape = GradientDrawable()
                    shape.shape = GradientDrawable.RECTANGLE
                    shape.cornerRadius = 10f
                    shape.setColor(Color.parseColor(baseStyle!!.button_color))
                    done!!.background = shape

                    val store = NewSharedPreference.getInstance().selectedNewStore
                    val base_style = store!!.theme!!.base_style!!
                    done!!.setTextColor(
                        Color.parseColor(
                            Helper.colorcodeverify
                                (base_style.button_text_color)
                        )
                    )
                } else {
                    val wv =
                        "<body style=\"background:" + baseStyle!!.button_color_object!!.portal_data + ";</body>"
                    _webviewBrand!!.visibility = View.VISIBLE
                    val htmlText =
                        "<html><body>" + wv + "<p style=\"color:green;\"></p>\n</body></html>"
                    _webviewBrand!!.loadDataWithBaseURL("", htmlText, "text/html", "UTF-8", null)
                }
            } catch (e: Exception) {
            }
            try {
                // hex.toString() turns a null hex into "null", which is not empty, so a null hex
                // takes the alpha branch. Any exception leaves the text colour set by the previous
                // block.
                if (baseStyle!!.button_text_color_object!!.app_data!!.colors!![0].hex.toString()
                        .isEmpty()
                ) {
                    val store = NewSharedPreference.getInstance().selectedNewStore
                    val base_style = store!!.theme!!.base_style!!
                    done!!.setTextColor(
                        Color.parseColor(
                            Helper.colorcodeverify
                                (base_style.button_text_color)
                        )
                    )
                } else {
                    val alphaValue =
                        String.format("%.0f", baseStyle!!.button_text_color_object!!.app_data!!.colors!![0].alpha.toString().toDouble() / 1 * 100)
                    val hexValue = baseStyle!!.button_text_color_object!!.app_data!!.colors!![0].hex.toString().replace("#", "")
                    val data = Utils.ChangeAlphavalue(alphaValue) + hexValue
                    done!!.setTextColor(Color.parseColor(Helper.colorcodeverify(data)))
                }

            } catch (e: Exception) {

            }

        } catch (_: java.lang.Exception) {
        }


    }

    /**
     * Starts a fetch for the given value. The loading and error observers do nothing, and each
     * attributesResponse emission only re-attaches the existing brandAdapter with a new vertical
     * layout manager, without passing the emitted list on.
     */
    fun observeAttributesData(value_: String) {
        viewModelAttributes.fetchAttributesData(
            value_
        )
        viewModelAttributes.loading.observe(this, { })
        viewModelAttributes.error.observe(this, { })

        viewModelAttributes.attributesResponse.observe(this, { list ->
            with(recycler) {
                layoutManager = LinearLayoutManager(this@CustomerBrandsActivity)
                layoutManager =
                    LinearLayoutManager(
                        this@CustomerBrandsActivity, LinearLayoutManager.VERTICAL, false
                    )
                adapter = brandAdapter
            }
        })
    }


    /**
     * Clears both lists, then walks the matching attribute's values. The query's first character
     * is title-cased when it is lower case, using the default locale, and the match is a
     * case-sensitive prefix test. So "ni" becomes "Ni", which matches "Nike" but not "nike"; "nI"
     * becomes "NI" and matches neither. An empty query matches every label and restores the full
     * list.
     */
    override fun onQueryTextChange(newText: String?): Boolean {
        try {
            stringLabel!!.clear()
            term_id!!.clear()
            var statusCheck: Boolean




            // If the stored JSON failed to parse, filterResponseModel is empty, so both lists stay
            // cleared.
            for (i in filterResponseModel.indices) {
                if (filterResponseModel[i].id == positionElement) {
                    for (j in 0 until filterResponseModel[i].value!!.size) {

                        val value = filterResponseModel[i].value!![j].label.toString()
                        // A null newText throws at newText!!, the catch below swallows it, and
                        // both lists stay empty.
                        val modifiedQuery = if (newText!!.isNotEmpty()) {
                            val s = if (newText[0].isLowerCase()) {
                                newText[0].titlecase(Locale.getDefault())
                            } else {
                                newText[0].toString()
                            }
                            s + newText.substring(1)
                        } else {
                            newText
                        }
                        if (value.startsWith(modifiedQuery)) {
                            statusCheck = true

                            stringLabel?.add(filterResponseModel[i].value!![j].label.toString())
                            term_id?.add(filterResponseModel[i].value!![j].term_id.toString())
                            Log.e("ArrayName", stringLabel.toString())
                        } else {
                            statusCheck = false
                            Log.e("status", statusCheck.toString())
                        }
                        // This call sits inside the inner loop, so the adapter receives the lists
                        // once per value checked, each time holding only the matches found so far.
                        // The final call carries the complete result.
                        brandAdapter?.getBrandsList(stringLabel!!, term_id!!)

                    }
                }
            }
        } catch (e: java.lang.Exception) {

        }
        // Returning false lets SearchView apply its default handling. Filtering has already
        // happened as the text changed, so submit adds nothing.
        return false
    }

    override fun onQueryTextSubmit(query: String?): Boolean {
        return false
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
    }

    companion object {
        /**
         * The companion object makes this value shared by every instance and lets it outlive any
         * one activity. onCreate overwrites it from the intent on each launch, with 999 when the
         * extra is absent, and getBrandsList checks it for null.
         */
        var position: Int? = 0


        var genericFilterDataArrayList: ArrayList<String>? =
            null
    }
}

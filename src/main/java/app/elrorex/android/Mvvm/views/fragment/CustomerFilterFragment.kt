/*
 * Shows a filter screen that lists product attributes for one category or for featured products,
 * and lets the user clear the selection or open the product list with it. onCreateView reads the
 * title and category id, from the activity intent's "extra" bundle or else from the fragment
 * arguments. It then calls initView to bind views, listeners and the view model, then setUiColor
 * to apply the store theme, then observeAttributesData to request attributes and fill the adapter.
 * State is shared through NewSharedPreference: the fetched attribute list, the selected brands and
 * the filter query string under Constants.FILTERSELECTED. Each resume rebuilds that query from the
 * selected brands.
 */
package app.elrorex.android.Mvvm.views.fragment

import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.RequiresApi
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.elrorex.android.Mvvm.adapter.FilterAndSort.CustomerFilterListAdapter
import app.elrorex.android.Mvvm.model.CustomerExtraData
import app.elrorex.android.Mvvm.model.response.PortalResponseModel.BaseStyle
import app.elrorex.android.Mvvm.utils.Constants
import app.elrorex.android.Mvvm.utils.NewSharedPreference
import app.elrorex.android.Mvvm.viewmodel.CustomerAttributesViewModel
import app.elrorex.android.Mvvm.views.activity.MainActivity.NewMainActivity
import app.elrorex.android.Mvvm.views.activity.ProductActivity.ui.main.ProductListScreenFragment
import app.elrorex.android.R
import app.elrorex.android.Utils.Helper

/**
 * Its view fields are set in initView and mostly dereferenced with !!, so initView must run before
 * setUiColor, observeAttributesData or any click listener.
 */
class CustomerFilterFragment : Fragment() {
    var _tootlbarHeading: TextView? = null
    var _imageBack: ImageView? = null
    var _imageCross: ImageView? = null
    var _relativeToolbar: RelativeLayout? = null
    var relateBack: RelativeLayout? = null
    var relateCross: RelativeLayout? = null
    var relateCart: RelativeLayout? = null
    var relateText: RelativeLayout? = null
    var text: TextView? = null
    var imageCartIcon: ImageView? = null
    private lateinit var filter_recycler: RecyclerView
    var applyFilter: Button? = null
    private lateinit var viewModelAttributes: CustomerAttributesViewModel
    var baseStyle: BaseStyle? = null
    var filterAdapter: CustomerFilterListAdapter? = null
    var b: Bundle? = null
    var progress: ProgressBar? = null
    /**
     * These three stay "" when no bundle can be read, and an empty categoryId makes the toInt
     * calls in the back and apply listeners throw.
     */
    private var title: String = ""
    private var categoryId: String = ""
    private var SECTION_NAME_LABEL: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    @RequiresApi(Build.VERSION_CODES.M)
    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        val view: View = inflater.inflate(R.layout.activity_customer_filter, container, false)
        try {
            // The cast fails when the host is not NewMainActivity; the exception is swallowed so
            // the screen still builds, just without hiding the navigation view.
            val mainActivity = (activity as NewMainActivity?)!!
            mainActivity.navigationView!!.setVisibility(View.GONE)
        } catch (e: Exception) {
        }
        val intent = requireActivity().intent
        // An intent bundle under "extra" takes priority; fragment arguments are used only when it
        // is absent, and only that branch reads SECTION_NAME_LABEL.
        b = intent.getBundleExtra("extra")
        try {
            if (b != null) {
                // The title is decoded from HTML to plain text before it is compared with
                // "featured_products" and passed on.
                title =
                        Html.fromHtml(b!!.getString(Constants.TITLE), Html.FROM_HTML_MODE_LEGACY).toString()
                // getInt returns 0 for a missing key, so a bundle without CATEGORY_ID gives
                // categoryId "0" rather than "".
                categoryId = b!!.getInt(Constants.CATEGORY_ID).toString()
            } else {
                // If the arguments are null too, b!! throws inside the try and title and
                // categoryId remain "".
                b = getArguments()
                title =
                        Html.fromHtml(b!!.getString(Constants.TITLE), Html.FROM_HTML_MODE_LEGACY).toString()
                categoryId = b!!.getInt(Constants.CATEGORY_ID).toString()
                SECTION_NAME_LABEL =
                        b!!.getString(Constants.SECTION_NAME_LABEL).toString()
            }
        } catch (e: Exception) {
        }
        // initView must come first because setUiColor and observeAttributesData use the views and
        // viewModelAttributes it assigns.
        initView(view)
        setUiColor()
        try {
            // Only this exact title selects the featured query; any other title queries by
            // category, e.g. categoryId "12" gives "ams-product-attributes?category=12".
            if (title == "featured_products") {
                observeAttributesData("ams-product-attributes?featured=featured")


            } else {
                observeAttributesData("ams-product-attributes?category=" + categoryId)

            }
        } catch (e: Exception) {
            // When the first request throws, the category query is tried once more, and a second
            // failure is ignored.
            try {
                observeAttributesData("ams-product-attributes?category=" + categoryId)

            } catch (e: Exception) {
            }
        }
        return view

    }

    fun initView(view: View) {
        // Scoped to the activity, so the same view model instance outlives this fragment's view
        // and is returned to any fragment that asks the same activity.
        viewModelAttributes = ViewModelProvider(requireActivity()).get(CustomerAttributesViewModel::class.java)
        val filterList = ArrayList<CustomerExtraData>()

        // The adapter starts empty; the attributes observer fills it through getFilterList.
        filterAdapter = CustomerFilterListAdapter(requireActivity(), filterList)
        _relativeToolbar = view.findViewById(R.id.relativeToolbar)
        relateCross = view.findViewById(R.id.relateCross)
        relateCart = view.findViewById(R.id.relateCart)
        relateText = view.findViewById(R.id.relateText)
        _imageCross = view.findViewById(R.id.imageCross)
        _imageCross!!.setVisibility(View.GONE)
        _imageBack = view.findViewById(R.id.imageBack)
        imageCartIcon = view.findViewById(R.id.imageCartIcon)
        _tootlbarHeading = view.findViewById(R.id.tootlbarHeading)
        relateBack = view.findViewById(R.id.relateBack)
        relateCross = view.findViewById(R.id.relateCross)
        text = view.findViewById(R.id.text)
        filter_recycler = view.findViewById(R.id.filter_recycler)
        progress = view.findViewById(R.id.progressFilter)
        applyFilter = view.findViewById(R.id.applyFilter)
        relateBack!!.setVisibility(View.VISIBLE)
        relateCross!!.setVisibility(View.GONE)
        _tootlbarHeading!!.setText(getString(R.string.filter))

        relateText!!.setVisibility(View.VISIBLE)
        text!!.setText(getString(R.string.clear))
        // The progress bar stays visible until the first attributes response hides it.
        progress!!.setVisibility(View.VISIBLE)
        // Removes the stored filter array and reloads attributes with the same
        // featured-or-category choice as onCreateView.
        relateText!!.setOnClickListener {
            Log.e("AfterClear", "1")
            NewSharedPreference.getInstance().removeFilterArray()

            try {
                if (title == "featured_products") {
                    observeAttributesData("ams-product-attributes?featured=featured")
                } else {
                    observeAttributesData("ams-product-attributes?category=" + categoryId)

                }
            } catch (e: Exception) {
                try {
                    observeAttributesData("ams-product-attributes?category=" + categoryId)


                } catch (e: Exception) {
                }
            }
        }
        // Stores "isBottom" = "1" and pops this fragment off the back stack; if categoryId does
        // not parse as an int, toInt throws first and neither step happens.
        relateBack!!.setOnClickListener {
            try {
                val bundle = Bundle()
                bundle.putString(Constants.TITLE, title.toString())
                bundle.putString(Constants.SECTION_NAME, "")
                bundle.putInt(
                        Constants.CATEGORY_ID,
                        categoryId.toInt()
                )
                try {
                    bundle.putString(
                            Constants.sectionName,
                            title.toString()
                    )
                } catch (e: Exception) {
                }
                try {
                    bundle.putString(Constants.SECTION_NAME_LABEL, SECTION_NAME_LABEL)
                } catch (e: Exception) {
                    bundle.putString(Constants.SECTION_NAME_LABEL, "")
                }

                NewSharedPreference.getInstance().putString("isBottom", "1")
                parentFragmentManager.popBackStack()
            } catch (e: Exception) {
            }
        }
        // Opens ProductListScreenFragment with the same title, category and section label this
        // screen received; the bundle holds no filter values, and the selection is the query
        // onResume stored under FILTERSELECTED.
        applyFilter!!.setOnClickListener {
            try {
                val bundle = Bundle()
                bundle.putString(Constants.TITLE, title.toString())
                bundle.putString(Constants.SECTION_NAME, "")
                // categoryId must be numeric; "" throws NumberFormatException and the outer catch
                // drops the whole click, so no navigation happens.
                bundle.putInt(
                        Constants.CATEGORY_ID,
                        categoryId.toInt()
                )
                try {
                    bundle.putString(
                            Constants.sectionName,
                            title.toString()
                    )
                } catch (e: Exception) {
                }
                try {
                    bundle.putString(Constants.SECTION_NAME_LABEL, SECTION_NAME_LABEL)
                } catch (e: Exception) {
                    bundle.putString(Constants.SECTION_NAME_LABEL, "")

                }
                val fragmentView = ProductListScreenFragment()
                val fm = fragmentManager
                fragmentView.setArguments(bundle)
                val ft = fm!!.beginTransaction()
                val count = fm.backStackEntryCount
                // Adding to the back stack means pressing back on the product list returns to this
                // filter screen.
                ft.addToBackStack(null)
                ft.replace(R.id.homeContainer, fragmentView, "FirstFragment")
                ft.commit()
            } catch (e: Exception) {
            }
        }
        // Besides removing the filter array, this listener also empties FILTERSELECTED and
        // "shortingValue" before reloading the attributes.
        text!!.setOnClickListener {
            Log.e("AfterClear", "1")
            NewSharedPreference.getInstance().putString(Constants.FILTERSELECTED, "")
            NewSharedPreference.getInstance().putString("shortingValue", "")
            NewSharedPreference.getInstance().removeFilterArray()

            try {
                if (title == "featured_products") {
                    observeAttributesData("ams-product-attributes?featured=featured")
                } else {
                    observeAttributesData("ams-product-attributes?category=" + categoryId)

                }
            } catch (e: Exception) {
                try {
                    observeAttributesData("ams-product-attributes?category=" + categoryId)


                } catch (e: Exception) {
                }
            }
        }


    }

    @RequiresApi(Build.VERSION_CODES.M)
    fun setUiColor() {
        // Requires a selected store with a theme; the !! throws otherwise, and nothing in this
        // method catches it.
        val selectedNewStoreData = NewSharedPreference.getInstance().selectedNewStore!!.theme!!
        baseStyle = selectedNewStoreData.base_style
        val window: Window = requireActivity().window
        // Drawing the system bar background and clearing translucency are both needed for
        // statusBarColor to take effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        // header_primary_color colours the status bar and toolbar; header_secondary_color tints
        // the icons, the heading and the clear text.
        window.statusBarColor = Color.parseColor(
                Helper.colorcodeverify(baseStyle?.header_primary_color.toString())
        )

        _relativeToolbar!!.setBackgroundColor(
                Color.parseColor(
                        Helper.colorcodeverify(
                                baseStyle!!.header_primary_color.toString()
                        )
                )
        )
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
        // Loads "fonts/<header_font_name>.ttf" from assets, e.g. "Roboto" gives
        // "fonts/Roboto.ttf"; a missing asset throws, and the heading keeps its default typeface.
        try {
            val selectedNewStoreData =
                    NewSharedPreference.getInstance().selectedNewStore!!.theme!!
            val base_style = selectedNewStoreData.base_style!!
            val myStringHe = base_style.header_font_name + ".ttf"
            val myFontHe = Typeface.createFromAsset(
                    requireActivity().getAssets(), "fonts/" + myStringHe
            )
            _tootlbarHeading!!.setTypeface(myFontHe)
        } catch (e: Exception) {
        }


        text!!.setTextColor(
                Color.parseColor(
                        Helper.colorcodeverify(
                                baseStyle!!.header_secondary_color.toString()
                        )
                )
        )

        // The apply button gets a rectangle background with a 10-pixel corner radius filled with
        // button_color.
        val drawable = GradientDrawable()
        drawable.shape = GradientDrawable.RECTANGLE
        drawable.cornerRadius = 10F
        // Like the other colours, button_color is passed through Helper.colorcodeverify before
        // parseColor.
        drawable.setColor(Color.parseColor(Helper.colorcodeverify(baseStyle!!.button_color.toString())))
        applyFilter!!.background = drawable
        // The text colour is read again from preferences through a !! chain, so it needs the same
        // selected store and theme as the start of this method.
        applyFilter!!.setTextColor(
                Color.parseColor(
                        Helper.colorcodeverify(
                                NewSharedPreference.getInstance().selectedNewStore!!.theme!!.base_style!!.button_text_color
                        )
                )
        )

    }

    /**
     * Each call replaces this view's three observers. Because they are tied to the fragment's
     * view lifecycle, they are removed when this fragment's view is gone. The attributes observer
     * is the only one that does anything; the loading and error observers are empty.
     */
    fun observeAttributesData(value_: String) {
        // Observers are removed before they are added again, so repeated clear taps do not stack
        // observers and fill the list several times for one response.
        viewModelAttributes.fetchAttributesData(value_)
        viewModelAttributes.loading.removeObservers(viewLifecycleOwner)
        viewModelAttributes.error.removeObservers(viewLifecycleOwner)
        viewModelAttributes.attributesResponse.removeObservers(viewLifecycleOwner)
        viewModelAttributes.loading.observe(viewLifecycleOwner) { isLoading ->
        }
        viewModelAttributes.error.observe(viewLifecycleOwner) { error ->
        }
        // For each response it attaches a vertical layout manager and the adapter, casts the
        // payload to ArrayList<CustomerExtraData> and hands it to the adapter. It then hides the
        // progress bar and saves the same list to preferences.
        viewModelAttributes.attributesResponse.observe(viewLifecycleOwner) { approve ->

            filter_recycler.layoutManager = LinearLayoutManager(requireActivity())
            filter_recycler.layoutManager = LinearLayoutManager(requireActivity(),RecyclerView.VERTICAL,false)
            filter_recycler.adapter = filterAdapter
            ArrayList<CustomerExtraData>().clear()
            val attributes = approve as ArrayList<CustomerExtraData>
            filterAdapter!!.getFilterList(attributes)
            progress!!.setVisibility(View.GONE)
            NewSharedPreference.getInstance().setCustomerFiltersArrayList(attributes)
        }

    }


    /**
     * The adapter exists by now because onCreateView calls initView before onResume. The list is
     * redrawn, and the stored query is rebuilt from the brand selections each time the screen
     * returns to the front.
     */
    override fun onResume() {
        super.onResume()
        super.onResume()
        filterAdapter!!.notifyDataSetChanged();
        getValueFromSelectedFilter()
    }

    // Builds the filter query from the selected brands, grouped by list id, and stores it
    private fun getValueFromSelectedFilter() {

        // When the selected-brand list is null, selected stays "" and FILTERSELECTED is
        // overwritten with an empty string.
        var selected = ""
        var finalSlug = ""
        val checkSlug = java.util.ArrayList<String>()
        val finalSlug1 = java.util.ArrayList<String>()
        if (NewSharedPreference.getInstance().customerSelectBrandArrayList != null) {
            // Only entries whose listId is not empty are used. The first entry seen for a listId
            // opens a new "&filter[listId]=brandId" group, and later entries with the same listId
            // append ",brandId" to that group. Example: entries (1,a), (1,b), (2,c) give
            // "&filter[1]=a,b&filter[2]=c". Groups keep the order in which their listIds first
            // appear, so entries (1,a), (2,c), (1,b) give "&filter[1]=a,b&filter[2]=c".
            val groups = LinkedHashMap<String, String>()
            for (i in NewSharedPreference.getInstance().customerSelectBrandArrayList.filter { it.listId.toString() != "" }) {
                val slugId = i.brandId.toString()
                if (checkSlug.contains(i.listId)) {
                    Log.e("Check1", i.listId)
                    // getValue cannot miss here because the group was created when this listId was
                    // first added to checkSlug.
                    groups[i.listId] = groups.getValue(i.listId) + ",$slugId"
                } else {
                    checkSlug.add(i.listId)
                    groups[i.listId] = "&filter[${i.listId}]=$slugId"
                }
                Log.e("peint", checkSlug.toString())
            }
            // Groups are concatenated with no separator, since each already starts with "&".
            selected = groups.values.joinToString("")
        }
        var slugName = ""
        var slugId = ""
        for (data in NewSharedPreference.getInstance().customerSelectBrandArrayList) {
            slugName = "[" + data.listId + "]"
            if (slugId == "") {
                slugId = data.brandId
            } else {
                slugId = "$slugId,${data.brandId}"
            }
        }
        Log.e("slugName", slugName.toString())
        Log.e("slugId", slugId.toString())
        finalSlug = "&filter$slugName=$slugId"
        Log.e("slugFilter", finalSlug)
        Log.e("finalFilter", finalSlug.toString())
        // Only the grouped query in selected is stored.
        NewSharedPreference.getInstance()
                .putString(Constants.FILTERSELECTED, selected)
        Log.e("finalFilter1", NewSharedPreference.getInstance().getString(Constants.FILTERSELECTED))

    }


    companion object {
    }
}

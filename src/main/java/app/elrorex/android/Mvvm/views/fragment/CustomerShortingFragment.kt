/*
 * Shows a list of sort options for a product listing and hands the user's choice on to the product
 * list screen. onCreateView hides the host's bottom navigation and reads the title, category id
 * and section values from a bundle. It then calls initView before setUiColor, because setUiColor
 * tints the views that initView looks up. initView builds the option labels from cached settings
 * JSON and gives them to CustomerSortAdapter, which calls back into sortClick. sortClick saves the
 * chosen value in shared preferences and replaces this fragment with a ProductListScreenFragment
 * that carries the saved values.
 */
package app.elrorex.android.Mvvm.views.fragment

import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.elrorex.android.Mvvm.adapter.FilterAndSort.CustomerSortAdapter
import app.elrorex.android.Mvvm.model.response.PortalResponseModel.BaseStyle
import app.elrorex.android.Mvvm.model.response.PortalResponseModel.DataStore
import app.elrorex.android.Mvvm.model.response.SettingResponseModel.SettingResponse
import app.elrorex.android.Mvvm.presenter.SortClick
import app.elrorex.android.Mvvm.utils.Constants
import app.elrorex.android.Mvvm.utils.NewSharedPreference
import app.elrorex.android.Mvvm.views.activity.MainActivity.NewMainActivity
import app.elrorex.android.Mvvm.views.activity.ProductActivity.ui.main.ProductListScreenFragment
import app.elrorex.android.R
import app.elrorex.android.Utils.Helper

import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.Gson

import java.util.ArrayList
import java.util.Collections

class CustomerShortingFragment : Fragment(), SortClick {
    var adapter: CustomerSortAdapter? = null
    private lateinit var sort_recycler: RecyclerView
    /**
     * Holds the labels shown in the list. initView fills it and sorts it, then passes it to the
     * adapter.
     */
    internal var sortTypeArrayList: ArrayList<String> = ArrayList()
    var sortClick: SortClick? = null
    var _relativeToolbar: RelativeLayout? = null
    var _tootlbarHeading: TextView? = null
    var relateBack: RelativeLayout? = null
    var relateCross: RelativeLayout? = null
    var relateCart: RelativeLayout? = null
    var _imageCross: ImageView? = null
    var imageCartIcon: ImageView? = null
    var _imageBack: ImageView? = null
    /**
     * These four values default to empty strings and are only forwarded in the bundle built for
     * the product list screen.
     */
    private var title: String? = ""
    private var categoryId: String? = ""
    private var sectionName: String? = ""
    private var SECTION_NAME_LABEL: String? = ""
    /**
     * Holds whichever bundle supplied the screen values: the activity intent's "extra" bundle, or
     * the fragment arguments when that is absent.
     */
    var b: Bundle? = null
    var baseStyle: BaseStyle? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {

        val view = inflater.inflate(R.layout.activity_customer_sort, container, false)
        // The cast and the non-null assertions throw when the host is not a NewMainActivity or has
        // no navigation view. The catch then leaves the bottom bar as it was.
        try {
            val navigationView: BottomNavigationView =
                (activity as NewMainActivity?)!!.navigationView!!
            navigationView.visibility = View.GONE
        } catch (e: java.lang.Exception) {
        }
        b = requireActivity().intent.getBundleExtra("extra")
        if (b == null) {
            try {
                b = arguments
                // Html.fromHtml turns entities such as "&amp;" into plain characters before the
                // title is shown or passed on.
                title = Html.fromHtml(b!!.getString(Constants.TITLE), Html.FROM_HTML_MODE_LEGACY).toString()
                // Bundle.getInt returns 0 when the key is missing, so categoryId becomes "0"
                // rather than staying empty.
                categoryId = b!!.getInt(Constants.CATEGORY_ID).toString()
            } catch (e: Exception) {
            }
        }
        // This block also runs after the fallback above has set b from the arguments, so the same
        // two reads happen a second time from that bundle.
        if (b != null) {
            try {
                title = Html.fromHtml(b!!.getString(Constants.TITLE), Html.FROM_HTML_MODE_LEGACY).toString()
                categoryId = b!!.getInt(Constants.CATEGORY_ID).toString()
            } catch (e: Exception) {
            }
        }
        // If b is still null, the assertion throws and both section fields keep their empty
        // defaults. A missing key instead yields null from getString.
        try {
            sectionName = b!!.getString(Constants.sectionName)
            SECTION_NAME_LABEL = b!!.getString(Constants.SECTION_NAME_LABEL)
        } catch (e: Exception) {
        }
        initView(view);
        setUiColor()
        return view
    }

    /**
     * The colour block and the font block are guarded separately. A null theme or an unparsable
     * colour stops the remaining tints, but the font is still attempted.
     */
    fun setUiColor() {
        try {
            val storeList: NewSharedPreference = NewSharedPreference.getInstance()
            val selectedStore: DataStore = storeList.selectedNewStore!!
            baseStyle = selectedStore.theme!!.base_style

            val window: Window = requireActivity().window
            // The system bar background flag must be set and the translucent flag cleared, or the
            // statusBarColor assignment below has no visible effect.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            _imageBack!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color.toString())))
            window.statusBarColor = Color.parseColor(Helper.colorcodeverify(baseStyle?.header_primary_color.toString()))
            _relativeToolbar!!.setBackgroundColor(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_primary_color.toString())))
            _imageCross!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color.toString())))
            _tootlbarHeading!!.setTextColor(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color.toString())))
        } catch (_: Exception) {
        }

        try {
            val selectedStore = NewSharedPreference.getInstance().selectedNewStore
            val headerStyle = selectedStore!!.theme!!.base_style
            // The font file name is the theme's header font name plus ".ttf", loaded from
            // assets/fonts; for example, "Roboto" becomes "fonts/Roboto.ttf". A missing file
            // throws, so the heading keeps its current typeface.
            val selectedHeading_font: String = headerStyle!!.header_font_name + ".ttf"
            val mainTypeface = Typeface.createFromAsset(
                requireActivity().assets,
                "fonts/$selectedHeading_font"
            )
            _tootlbarHeading!!.typeface = mainTypeface
        } catch (_: java.lang.Exception) {
        }
    }

    fun initView(view: View) {
        // The adapter is given this fragment as its SortClick, so taps in the list arrive at
        // sortClick below.
        sortClick = this
        val list = ArrayList<String>()
        // The adapter starts with an empty list and only receives the real labels through
        // updateSortList at the end of this method.
        adapter = CustomerSortAdapter(list, sortClick!!)
        _relativeToolbar = view.findViewById(R.id.toolbar)
        relateBack = view.findViewById(R.id.relateBack)
        _imageBack = view.findViewById(R.id.imageBack)
        relateCross = view.findViewById(R.id.relateToolbarCart)
        relateCart = view.findViewById(R.id.relateCart)
        _imageCross = view.findViewById(R.id.imageToolbarCart)
        imageCartIcon = view.findViewById(R.id.imageCartIcon)
        _tootlbarHeading = view.findViewById(R.id.txtToolbarHeading)
        sort_recycler = view.findViewById(R.id.sort_recycler)

        relateBack!!.setVisibility(View.VISIBLE)
        relateCross!!.setVisibility(View.GONE)
        _tootlbarHeading!!.setText(getString(R.string.sortBy))
        // This listener builds the same bundle and fragment swap as sortClick, but it does not
        // save a sort value first.
        relateCross!!.setOnClickListener(View.OnClickListener {
            try {
                val bundle = Bundle()
                bundle.putString(
                    Constants.TITLE,
                    title!!.toString()
                )
                bundle.putString(Constants.sectionName, "")
                bundle.putString(Constants.SECTION_NAME, "")
                // A categoryId that is not numeric, such as the empty default, throws here. The
                // outer catch then skips the whole navigation.
                bundle.putInt(Constants.CATEGORY_ID, categoryId!!.toInt())
                try {
                    bundle.putString(Constants.sectionName, this.sectionName)
                } catch (_: Exception) {
                }
                try {
                    bundle.putString(Constants.SECTION_NAME_LABEL, SECTION_NAME_LABEL)
                } catch (_: Exception) {
                }
                NewSharedPreference.getInstance().putString("isBottom", "1")

                val fragment1: Fragment = CustomerShortingFragment()
                val fragment2: Fragment = ProductListScreenFragment()
                val fm: FragmentManager = fragmentManager!!
                fragment2.setArguments(bundle)
                val ft: FragmentTransaction = fm.beginTransaction()
                fm.getBackStackEntryCount()
                ft.addToBackStack(null)
                ft.remove(fragment1).commit()
                ft.add(R.id.homeContainer, fragment2, "FirstFragment")
                ft.commit()
            } catch (e: Exception) {
            }
        })

        try {
            // If the stored settings text is missing or is not a JSON array of SettingResponse,
            // the parse throws. The catch then leaves the label list empty.
            val responseSettingData = NewSharedPreference.getInstance().getString("responseSettingData")

            try {
                val objects: Array<SettingResponse> =
                    Gson().fromJson(responseSettingData, Array<SettingResponse>::class.java)
                val responseList = objects.toList()

                // The sort labels are read from the options of the catalog orderby setting
                responseList.forEach {
                    // The list is cleared on each matching entry, so if several entries match, the
                    // last one wins.
                    if (it.id.equals("woocommerce_default_catalog_orderby")) {
                        sortTypeArrayList.clear()
                        // The options are taken as text, stripped of braces, split on commas, and
                        // the five pieces are read by position. For example, "price=Low to high"
                        // becomes "Low to high". With fewer than five pieces, indexing throws
                        // after the clear, which leaves the list empty.
                        val strWithoutBraces = it.options.toString().replace("{", "")
                            .replace("}", "")
                        val strList = strWithoutBraces.split(",")
                        val set1 = strList[0].replace("price=", "");
                        val set2 = strList[1].replace("date=", "");
                        val set3 = strList[2].replace("rating=", "");
                        val set4 = strList[3].replace("popularity=", "");
                        val set5 = strList[4].replace("menu_order=", "");

                        sortTypeArrayList.add(set1)
                        sortTypeArrayList.add(set2)
                        sortTypeArrayList.add(set3)
                        sortTypeArrayList.add(set4)
                        sortTypeArrayList.add(set5)
                        // A fixed label is appended after the five labels taken from the settings.
                        sortTypeArrayList.add("Sort by price (desc)")
                    }
                }
            } catch (e: Exception) {
            }
        } catch (e: java.lang.Exception) {
        }
        sort_recycler.setLayoutManager(LinearLayoutManager(requireActivity()))
        sort_recycler.setLayoutManager(LinearLayoutManager(requireActivity(), RecyclerView.VERTICAL, false))
        // The case-insensitive sort puts the labels in alphabetical order, so the display order
        // does not follow the option order above.
        Collections.sort(sortTypeArrayList, String.CASE_INSENSITIVE_ORDER);

        sort_recycler.setAdapter(adapter)
        adapter!!.updateSortList(sortTypeArrayList)

    }

    override fun sortClick(id: String) {
        try {
            // The selected value is saved in shared preferences under "shortingValue" before
            // navigation, so it is stored even if building the bundle fails afterwards.
            NewSharedPreference.getInstance().putString("shortingValue", id)
            val bundle = Bundle()
            bundle.putString(
                Constants.TITLE,
                title!!.toString()
            )
            // The sectionName key is first set to empty and then overwritten by the stored field.
            // The SECTION_NAME key stays empty.
            bundle.putString(Constants.sectionName, "")
            bundle.putString(Constants.SECTION_NAME, "")
            // categoryId must parse as an int. A value of "0", from a missing bundle key, passes,
            // but the empty default throws and the catch cancels the navigation.
            bundle.putInt(Constants.CATEGORY_ID, categoryId?.toInt()!!)
            try {
                bundle.putString(Constants.sectionName, sectionName)
            } catch (_: Exception) {
            }

            try {
                bundle.putString(Constants.SECTION_NAME_LABEL, SECTION_NAME_LABEL)
            } catch (_: Exception) {
            }
            NewSharedPreference.getInstance().putString("isBottom", "1")

            val fragment2: Fragment = ProductListScreenFragment()
            val fragment1: Fragment = CustomerShortingFragment()
            val fm: FragmentManager = fragmentManager!!
            fragment2.setArguments(bundle)
            val ft: FragmentTransaction = fm.beginTransaction()
            fm.getBackStackEntryCount()
            // Because the transaction is added to the back stack, pressing back reverses it,
            // removing the product list and restoring this fragment in homeContainer.
            ft.addToBackStack(null)
            ft.remove(this)
            ft.add(R.id.homeContainer, fragment2, "FirstFragment")
            ft.commit()
        } catch (e: java.lang.Exception) {
        }
    }

    companion object
}

/*
 * Shows a product search screen inside the host activity, with a keyword field and its
 * right-to-left twin, a list of saved past searches, and toolbar buttons for back, side menu and
 * search. onViewCreated reads the launch flag, binds and wires the views in initView, then applies
 * the store theme in setUiColor. onResume applies the saved language and redraws the history
 * through setRecyclerData. Submitting a keyword, or tapping a history row through searchClick,
 * stores it in searchKeyword and adds a ProductListScreenFragment over R.id.homeContainer on the
 * back stack. Saved history lives in NewSharedPreference: remove rewrites it, observeProductList
 * appends new keywords, and most steps catch their own exceptions so a missing setting leaves
 * defaults in place.
 */
package app.elrorex.android.Mvvm.views.fragment

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.webkit.WebView
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.elrorex.android.Mvvm.adapter.ProductList.CustomerProductListAdapter
import app.elrorex.android.Mvvm.adapter.Search.CustomerSearchAdapter
import app.elrorex.android.Mvvm.model.response.PortalResponseModel.BaseStyle
import app.elrorex.android.Mvvm.model.response.ProductResponse.ProductResonseModel
import app.elrorex.android.Mvvm.model.response.SettingResponseModel.SettingResponse
import app.elrorex.android.Mvvm.presenter.RemoveSearchItemClick
import app.elrorex.android.Mvvm.presenter.SearchItemClick
import app.elrorex.android.Mvvm.utils.Constants
import app.elrorex.android.Mvvm.utils.NewSharedPreference
import app.elrorex.android.Mvvm.utils.Utils
import app.elrorex.android.Mvvm.views.activity.MainActivity.NewMainActivity
import app.elrorex.android.Mvvm.views.activity.ProductActivity.ui.main.ProductListScreenFragment
import app.elrorex.android.Mvvm.views.activity.ProductActivity.ui.main.ProductViewModel
import app.elrorex.android.Mvvm.views.activity.SideMenu.CustomerSideMenuActivity
import app.elrorex.android.R
import app.elrorex.android.Utils.Helper

import com.google.gson.Gson

/**
 * Implements both history-row callbacks itself. onViewCreated stores this in removeSearch and
 * searchItemClick, so every CustomerSearchAdapter built later reports taps and removals back to
 * this fragment.
 */
class CustomerProductSearchFragment : Fragment(), RemoveSearchItemClick,SearchItemClick {
    var imageCartIcon: ImageView? = null
    var adViewBottom: RelativeLayout? = null
    var _linearBottom: LinearLayout? = null
    var customerProductListAdapter: CustomerProductListAdapter? = null
    var _recyclerProduct: RecyclerView? = null
    var _progressBarProduct: ProgressBar? = null
    /**
     * Set in onViewCreated. Calling observeProductList before that throws, because the lateinit
     * property is still unset.
     */
    private lateinit var viewModel: ProductViewModel
    var isStatus: String = ""
    /**
     * Overwritten from the store's product_view_style each time results are laid out. "list" gives
     * one column and any other value gives two.
     */
    var patterType: String = "list"
    var baseStyle: BaseStyle? = null
    var lan: String? = null
    /**
     * When this is "yes", initView shows the back button. It is read from the activity intent's
     * "extra" bundle first, then from fragment arguments, and stays "" when neither exists.
     */
    private var bundleValue: String? = ""
    var searchItemClick: SearchItemClick? = null
    var removeSearch: RemoveSearchItemClick? = null
    /**
     * Holds the saved history, reloaded when results arrive. A new keyword is appended to it and
     * written back.
     */
    var searchList: ArrayList<String>? = null
    /**
     * Latest copy of the saved history, read by setRecyclerData and remove. remove edits this copy
     * and saves it.
     */
    var searchSelect: ArrayList<String>? = null
    /**
     * Working list behind the history adapter. setRecyclerData appends to it without clearing it,
     * while remove clears it and rebuilds it.
     */
    var justArrayList: ArrayList<String>? = null
    /**
     * Parts of lan split on '-', set in onResume. second_ is left unchanged when the code has no
     * second part.
     */
    var first_: String? = null
    var second_: String? = null
    var history_recycler: RecyclerView? = null
    /**
     * These four shop display settings keep their defaults unless a matching id is found in the
     * saved settings JSON during initView. They are passed to the product adapter once, when it is
     * built.
     */
    var currencyPostion: String = "left"
    var priceDecimalDigit:String = ""
    var taxDisplayInProductPrice = ""
    var productReviewsOnOff = ""
    var _tootlbarHeading: TextView? = null
    var relativeSearch: RelativeLayout? = null
    var relateCart: RelativeLayout? = null
    var _searchIcon: ImageView? = null
    var relateBack: RelativeLayout? = null
    var relateHamburger: RelativeLayout? = null
    var searchEdittext: EditText? = null
    var searchEdittextRtl: EditText? = null
    var clearSearch: ImageView? = null
    var _imageHamburger: ImageView? = null
    var _imageBack: ImageView? = null
    var _relativeToolbar: RelativeLayout? = null
    internal var bundle: Bundle? = null
    /**
     * Keyword of the last search. It stays null until the first non-blank search or history tap,
     * and a blank submit reuses the previous value.
     */
    var searchKeyword: String? = null
    var searchRelate: RelativeLayout? = null
    var clearSearchRelate: RelativeLayout? = null

    /**
     * Applies the language through Utils using this fragment's context, so the fragment must be
     * attached when this runs.
     */
    private fun applyLanguage(activity: Activity, language: String) {
        Utils.applyLanguage(requireContext(), language)
    }
    companion object {
        /**
         * Builds the fragment with no arguments. bundleValue then comes only from the host
         * activity's intent, or stays "" when that intent has no "extra" bundle.
         */
        fun newInstance(): Fragment {
            return CustomerProductSearchFragment()
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        try {
            // The callback is tied to this fragment's lifecycle, so it only intercepts back
            // presses while the fragment is started and is dropped when it is destroyed. Back then
            // pops the parent manager's back stack instead of running the activity's default
            // handling.
            requireActivity().onBackPressedDispatcher.addCallback(
                this, // lifecycle owner
                object : OnBackPressedCallback(true) {
                    override fun handleOnBackPressed() {
                        try {
                            parentFragmentManager.popBackStack()
                        }catch (e:Exception){}

                    }
                })
        }catch (e:Exception) {

        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // initView force-unwraps most views from this layout outside any try, so every id it looks
        // up must exist here.
        return inflater.inflate(R.layout.fragment_customer_product_search, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view model is scoped to this fragment. The search button handler asks the same
        // provider again and gets this same instance.
        viewModel = ViewModelProvider(this).get(ProductViewModel::class.java)
        removeSearch = this
        searchItemClick = this
        searchSelect = java.util.ArrayList()
        searchList = java.util.ArrayList()
        justArrayList = java.util.ArrayList()
        // The activity's "extra" bundle wins over fragment arguments. If that bundle exists but
        // lacks "iv_back", bundleValue becomes null and the back button is not forced on.
        // requireArguments throws when the fragment has no arguments, and the catch then leaves
        // bundleValue at "".
        bundle = requireActivity().intent.getBundleExtra("extra")
        if (bundle!=null){
            bundleValue = bundle!!.getString("iv_back")
        }else{
            try {
                bundleValue = requireArguments().getString("iv_back")
            }catch (e:Exception){

            }

        }

        // Order matters here: setUiColor colors and tints the views that initView looks up, so the
        // views must be bound first.
        initView(view)
        setUiColor()
    }
    /**
     * Binds views, wires the two search fields, the clear button and the toolbar buttons, picks
     * between the back and side-menu buttons, then loads shop settings and builds the product
     * adapter. Each later step sits in its own try, so one failing step does not stop the next.
     */
    fun initView(v:View){
        _relativeToolbar			    =v.findViewById(R.id._relativeToolbar)
        relateBack				        = v.findViewById(R.id.relateback)
        relateHamburger		            = v.findViewById(R.id.relateHamburger)
        searchRelate		            = v.findViewById(R.id.searchRelate)
        clearSearchRelate		        = v.findViewById(R.id.clearSearchRelate)
        _linearBottom			        = v.findViewById(R.id._linearBottom)
        adViewBottom		            = v.findViewById(R.id.adViewBottom)
        relativeSearch		            = v.findViewById(R.id.relativeSearch)
        relateCart		                = v.findViewById(R.id.relateCart)
        searchEdittext			        = v.findViewById(R.id.searchEdittext)
        searchEdittextRtl		        = v.findViewById(R.id.searchEdittextRtl)
        _tootlbarHeading		        = v.findViewById(R.id._tootlbarHeading)
        clearSearch				        = v.findViewById(R.id.clearSearch)
        _imageHamburger                 = v.findViewById(R.id._imageHamburger)
        _imageBack		                = v.findViewById(R.id._imageBack)
        _searchIcon		                = v.findViewById(R.id._searchIcon)
        imageCartIcon		            = v.findViewById(R.id.imageCartIcon)

        history_recycler		        = v.findViewById(R.id.history_recycler)
        _progressBarProduct			    = v.findViewById(R.id._progressBarProduct)
        _recyclerProduct		        = v.findViewById(R.id._recyclerProduct)
        _tootlbarHeading!!.visibility = View.GONE
        searchRelate!!.visibility = View.VISIBLE
        searchEdittext!!.setHint(R.string.type_your_keyword)
        searchEdittextRtl!!.setHint(R.string.type_your_keyword)
        // Both fields ask for focus; whichever asks last ends up holding it.
        searchEdittext!!.requestFocus()
        searchEdittextRtl!!.requestFocus()
        // Edittext change Event
        searchEdittext!!.addTextChangedListener(object :TextWatcher{
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable) {
                Log.e("test1","1")
                if (searchEdittext!!.length() <0){
                    Log.e("test1","2")
                    clearSearchRelate!!.visibility=View.GONE
                }else{
                    Log.e("test1","2")
                    clearSearchRelate!!.visibility=View.VISIBLE
                }
            }

        })
        // Edittext change Event
        searchEdittextRtl!!.addTextChangedListener(object :TextWatcher{
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable) {
                if (searchEdittext!!.length() <0){
                    clearSearchRelate!!.visibility=View.GONE
                }else{
                    clearSearchRelate!!.visibility=View.VISIBLE
                }
            }

        })
        //Search result event
        searchEdittext!!.setOnEditorActionListener(
            TextView.OnEditorActionListener { v, actionId, event ->
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    performSearch()
                    return@OnEditorActionListener true
                }
                false
            })
        //Search result event
        searchEdittextRtl!!.setOnEditorActionListener(
            TextView.OnEditorActionListener { v, actionId, event ->
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    performSearch1()
                    return@OnEditorActionListener true
                }
                false
            })
        // Clears both fields together, because they share one clear button and one keyword.
        // searchKeyword itself is not reset, so a blank submit afterwards reruns the last keyword.
        clearSearchRelate!!.setOnClickListener(View.OnClickListener {
            searchEdittext!!.setText("")
            searchEdittextRtl!!.setText("")
            clearSearchRelate!!.visibility=View.GONE
        })
        // from menu or home screen
        if (bundleValue == "yes"){
            relateBack!!.visibility = View.VISIBLE
        }else{

            try {
                relateBack!!.visibility = View.GONE
                // A non-empty menu_type turns on the menu logic. If "FromMenu" is "1", the back
                // button replaces the side-menu button; any other value, or an exception, shows
                // the side-menu button. An empty or null menu_type hides it. A failure anywhere in
                // the store chain leaves back hidden and the side-menu button at its layout
                // default.
                if((NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.menu!!.menu_type!="")&& (NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.menu!!.menu_type !=null)){
                   try {
                       if(NewSharedPreference.getInstance().getString("FromMenu") == "1"){
                           relateBack!!.visibility = View.VISIBLE
                           relateHamburger!!.visibility = View.GONE
                       }
                       else{
                           try {
                               if(NewSharedPreference.getInstance().getString("FromMenu") == "1"){
                                   relateBack!!.visibility = View.VISIBLE
                               }else {
                                   relateHamburger!!.visibility = View.VISIBLE
                               }
                           }catch (e:Exception){
                               relateHamburger!!.visibility = View.VISIBLE
                           }
                       }
                   }catch (e:Exception){
                       relateHamburger!!.visibility = View.VISIBLE
                   }
                }else{
                    relateHamburger!!.visibility = View.GONE
                }
            }catch (e:Exception){
            }

        }
        // Back pops the parent manager's stack. Only if that throws is the host activity finished,
        // which assumes the context is an Activity.
        relateBack!!.setOnClickListener(View.OnClickListener {
            try {
                parentFragmentManager.popBackStack()
            }catch (e:Exception){
                (context as Activity).finish()
            }
        })
        relateHamburger!!.setOnClickListener(View.OnClickListener {
            try {
                var isBottom :String = ""
                // Finds the position of the bottom menu item whose item_type is "main_menu"; if
                // several match, the last one wins. Example: types [a, b, main_menu] give "2",
                // which checks action_category.
                for (j in 0 until NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!!.size) {
                    if(NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!![j].item_type == "main_menu")
                    {
                        Log.e("isBottom",j.toString())
                        isBottom=j.toString()
                    }
                    else
                    {
                        Log.e("isBottom","2")
                    }
                }
                // The index is mapped to a navigation item by position alone, 0 to 4. No match or
                // a higher index checks nothing. If the host is not a NewMainActivity, the cast
                // throws and the catch skips the highlight, but the menu below still opens.
                when (isBottom) {
                    "0" -> {
                        (activity as NewMainActivity).getNavigationView()!!.getMenu().findItem(R.id.action_home).setChecked(true)
                    }
                    "1" -> {
                        (activity as NewMainActivity).getNavigationView()!!.getMenu().findItem(R.id.action_search).setChecked(true)
                    }
                    "2" -> {
                        (activity as NewMainActivity).getNavigationView()!!.getMenu().findItem(R.id.action_category).setChecked(true)
                    }
                    "3" -> {
                        (activity as NewMainActivity).getNavigationView()!!.getMenu().findItem(R.id.action_cart).setChecked(true)
                    }
                    "4" -> {
                        (activity as NewMainActivity).getNavigationView()!!.getMenu().findItem(R.id.action_account).setChecked(true)
                    }
                    else -> {
                    }
                }
            }catch (e:Exception){}
            try {
                // Marks "isBottom" in preferences, then adds the side menu over R.id.homeContainer
                // with a back stack entry, so back returns here. If building or committing the
                // transaction throws, the side menu opens as its own activity instead.
                NewSharedPreference.getInstance().putString("isBottom","1")
                val fragment: Fragment = CustomerSideMenuFromBottomNaviagtionFragment()
                val fragmentTransaction: FragmentTransaction =
                    requireFragmentManager().beginTransaction()
                val count: Int = requireFragmentManager().getBackStackEntryCount()
                fragmentTransaction.addToBackStack(null)
                fragmentTransaction.add(R.id.homeContainer, fragment, "FirstFragment")
                fragmentTransaction.commit()
            }catch (e:Exception) {
                startActivity(
                    Intent(
                        requireActivity(),
                        CustomerSideMenuActivity::class.java
                    )
                )
            }
        })
        // Switches back to history mode. It hides the title, search and cart buttons, the results
        // and the bottom bar, and shows the history list reloaded from storage. It then clears the
        // field, focuses it and raises the keyboard.
        relativeSearch!!.setOnClickListener(View.OnClickListener {
            viewModel = ViewModelProvider(this).get(ProductViewModel::class.java)
            viewModel.portalAppListResponseModel.removeObservers(this)
            _tootlbarHeading!!.visibility = View.GONE
            relativeSearch!!.visibility = View.GONE
            relateCart!!.visibility = View.GONE
            history_recycler!!.visibility = View.VISIBLE
            _recyclerProduct!!.visibility = View.GONE
            _linearBottom!!.visibility = View.GONE
            searchRelate!!.visibility = View.VISIBLE
            setRecyclerData()
            searchEdittext!!.setHint(R.string.type_your_keyword)
            searchEdittext!!.setText("")
            searchEdittext!!.requestFocus()
            Helper.showKeyboard(requireActivity())

        })
        // store settings
        var responseSettingData:List<SettingResponse>? = null
        // Settings are stored as a JSON array string. If the key is missing, Gson returns null and
        // toList throws. responseSettingData then stays null, each lookup below throws into its
        // own catch, and every setting keeps its default.
        try {
            var gson = Gson()
            var json = NewSharedPreference.getInstance().getString("responseSettingData")
            var array = gson.fromJson(json, Array<SettingResponse>::class.java)
            responseSettingData =array.toList()

        }catch (e:Exception){

        }
        //currencyPostion
        try {
            // Linear scan by id; if an id appears more than once, the last value wins. Example: an
            // entry with this id and value "right" sets currencyPostion to "right".
            for (j in 0 until responseSettingData!!.size) {
                if(responseSettingData[j].id.equals("woocommerce_currency_pos"))
                {
                    currencyPostion = responseSettingData[j].value.toString()
                }
            }
        }catch (e:Exception){

        }
        //priceDecimalDigit
        try {
            // Kept as a string and handed to the adapter unparsed. It stays "" when the setting is
            // absent.
            for (j in 0 until responseSettingData!!.size) {
                if(responseSettingData[j].id.equals("woocommerce_price_num_decimals"))
                {
                    priceDecimalDigit = responseSettingData[j].value.toString()
                }
            }
        }catch (e:Exception){}
        //taxDisplayInProductPrice
        try {
            for (j in 0 until responseSettingData!!.size) {
                if(responseSettingData[j].id.equals("woocommerce_tax_display_shop"))
                {
                    taxDisplayInProductPrice = responseSettingData[j].value.toString()
                }
            }
        }catch (e:Exception){}
        //productReviewsOnOff
        try {
            for (j in 0 until responseSettingData!!.size) {
                if(responseSettingData[j].id.equals("woocommerce_enable_review_rating"))
                {
                    productReviewsOnOff = responseSettingData[j].value.toString()
                }
            }
        }catch (e:Exception){}
        // The adapter starts empty and captures the view style and the four settings as they are
        // at this moment; reassigning the fields later does not reach it. If the store or its
        // product settings are null, the constructor is never reached and
        // customerProductListAdapter stays null.
        try {
            customerProductListAdapter =
                CustomerProductListAdapter(
                    ArrayList<ProductResonseModel>(),
                    requireActivity(),
                    NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.product_settings!!.product_view_style.toString(),
                    currencyPostion,
                    priceDecimalDigit,
                    taxDisplayInProductPrice,
                    productReviewsOnOff
                )
        }catch (e:Exception){

        }

    }
    /**
     * Requires a selected store with a theme. This first read is outside any try, so a null store
     * or theme throws to the caller.
     */
    fun setUiColor(){

        baseStyle = NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.base_style

        try {
            // An empty portal_data paints the toolbar with the primary header color. Otherwise
            // portal_data goes into a CSS background inside an HTML page, which is shown in the
            // toolbar WebView. Any exception, such as a null object or an unparsable color, falls
            // back to the solid primary color.
            if (baseStyle!!.header_primary_color_object!!.portal_data!!.isEmpty()){
                _relativeToolbar!!.setBackgroundColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.header_primary_color)))
            }else{


                val htmlBody = "<body style=\"background:"+baseStyle!!.header_primary_color_object!!.portal_data!!+";</body>"

                (view!!.findViewById<View>(R.id._toolbarwebview) as WebView).visibility = View.VISIBLE
                val base_style_ = "<html>" + "<body>" + htmlBody + "<p style=\"color:green;\"></p>\n" + "</body></html>"

                (view!!.findViewById<View>(R.id._toolbarwebview) as WebView).loadDataWithBaseURL("", base_style_, "text/html", "UTF-8", null)

            }
        }catch (e:Exception){
            try {
                _relativeToolbar!!.setBackgroundColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.header_primary_color)))
            }catch (e:Exception){}

        }


        try {
            // An empty first secondary hex uses the plain header colors: primary for the button
            // backgrounds, and secondary for the heading text and icon tints. Otherwise only the
            // text and tints change, using the hex with an alpha prefix, and the button
            // backgrounds keep their layout color.
            if(baseStyle!!.header_secondary_color_object!!.app_data!!.colors!![0].hex.isNullOrEmpty()){
                relateHamburger!!.setBackgroundColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.header_primary_color)))
                relateBack!!.setBackgroundColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.header_primary_color)))
                relativeSearch!!.setBackgroundColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.header_primary_color)))
                relateCart!!.setBackgroundColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.header_primary_color)))
                _tootlbarHeading!!.setTextColor(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color)))
                _imageBack!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color)))
                (imageCartIcon)!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color)))
                _imageHamburger!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color)))
            }else{
                val alpha = baseStyle!!.header_secondary_color_object!!.app_data!!.colors!![0].alpha
                // Alpha is scaled to a whole percentage: 0.5 gives 50.0, which is formatted as
                // "50". The result of Utils.ChangeAlphavalue is placed in front of the hex, whose
                // # has been removed.
                val alposValue = ((alpha.toString().toDouble()/1)*100)
                val alpvalue = String.format("%.0f",alposValue)
                var primaryCo = baseStyle!!.header_secondary_color_object!!.app_data!!.colors!![0].hex.toString().replace("#", "")
                var valueWithAlpha = baseStyle!!.header_secondary_color_object!!.app_data!!.colors?.get(0)!!.alpha.toString()
                var secondayColorApp = Utils.ChangeAlphavalue(alpvalue.toString())+primaryCo

                _tootlbarHeading!!.setTextColor(Color.parseColor(Helper.colorcodeverify(secondayColorApp)))
                _imageBack!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify(secondayColorApp)))
                (imageCartIcon)!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify(secondayColorApp)))
                _imageHamburger!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify(secondayColorApp)))
            }

        }catch (e:Exception){
            // Any failure above, such as an empty colors list or a malformed hex, falls back to
            // the full plain-color branch. A failure here is ignored, and the views after the
            // failing one stay unstyled.
            try {
                relateHamburger!!.setBackgroundColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.header_primary_color)))
                relateBack!!.setBackgroundColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.header_primary_color)))
                relativeSearch!!.setBackgroundColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.header_primary_color)))
                relateCart!!.setBackgroundColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.header_primary_color)))
                _tootlbarHeading!!.setTextColor(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color)))
                _imageBack!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color)))
                (imageCartIcon)!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color)))
                _imageHamburger!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color)))
            }catch (e:Exception){}
        }
        try {

            // The cross icon has its tint and color filter removed, so it keeps its own drawable
            // colors instead of the header tint.
            clearSearch!!.setImageResource(R.drawable.ic_crossnew)
            clearSearch!!.drawable.setTintList(null)
            clearSearch!!.colorFilter = null
            clearSearch!!.clearColorFilter()
        }catch (e:Exception){}

    }

    override fun onResume() {
        super.onResume()
        // Example: "en-US" gives first_ "en" and second_ "US". "en" has no second part, so code[1]
        // throws and the catch sets first_ to the whole code.
        try {
            lan = NewSharedPreference.getInstance().getString(Constants.languageCode)
            var code= lan!!.split("-")
            first_ = code[0]
            second_ = code[1]
        }catch (e:Exception){
            first_ = lan
        }


        // This call is outside the try, so a saved language code is required; a null lan throws
        // here.
        applyLanguage(context as Activity, lan!!)

        // History is redrawn on each resume, so changes made to saved searches while this screen
        // was hidden appear when it returns.
        setRecyclerData()

    }
    /**
     * Shows the saved search history. Entries are copied into justArrayList, which this method
     * never clears, so entries from earlier calls remain in it. The hash set drops repeats, and
     * the shown order follows the set's iteration rather than the saved order. Each call replaces
     * the adapter and layout manager, with this fragment as the click and remove listener.
     * Example: saved [shoes, bag, shoes] shows shoes and bag once each.
     */
    private fun setRecyclerData() {
        try {
            searchSelect = NewSharedPreference.getInstance().getSearchArrayList()
            for (i in 0 until NewSharedPreference.getInstance().getSearchArrayList().size) {
                try {
                    justArrayList!!.add(searchSelect!!.get(i))
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
            }
            justArrayList!!.distinct()
            val distinctElements: Set<String> = justArrayList!!.toHashSet()
            val list: MutableList<String> = distinctElements.distinct().toMutableList()

            val searchAdapter = CustomerSearchAdapter(ArrayList(list),searchItemClick!!,removeSearch!!)
            history_recycler!!.layoutManager =
                LinearLayoutManager(context as Activity, LinearLayoutManager.VERTICAL, false)
            history_recycler!!.adapter = searchAdapter

	        } catch (e: Exception) {
        }

        }
    // searchMethod
    private fun performSearch() {
        try {
            // Only non-blank text replaces searchKeyword; the check with it <= ' ' ignores spaces
            // and control characters. A blank submit reuses the last keyword. With no keyword yet,
            // searchKeyword!! throws into the catch and nothing opens.
            val str = searchEdittext!!.text.toString()
            if (str.trim { it <= ' ' } != "") {
                clearSearchRelate!!.visibility=View.VISIBLE
                searchKeyword = searchEdittext!!.text.toString()
            }

            // show result of search
            NewSharedPreference.getInstance().putString("isBottom","1")
            val bundle = Bundle()
            bundle.putString(Constants.TITLE, getString(R.string.search_results))
            bundle.putString(Constants.searchKeyBoard, searchKeyword!!.toString())
            // Results open in a ProductListScreenFragment that is added over R.id.homeContainer
            // rather than replacing this fragment. The back stack entry lets back return to the
            // search screen.
            val fragment: Fragment = ProductListScreenFragment()
            fragment.setArguments(bundle)
            val fragmentTransaction: FragmentTransaction =
                requireFragmentManager().beginTransaction()
            val count: Int = requireFragmentManager().getBackStackEntryCount()
            fragmentTransaction.addToBackStack(null)
            fragmentTransaction.add(R.id.homeContainer, fragment, "FirstFragment")
            fragmentTransaction.commit()
        } catch (e: Exception) {
        }

        }
    /**
     * Right-to-left twin of performSearch. It reads searchEdittextRtl but writes the same
     * searchKeyword and clear button, so both fields share one keyword.
     */
    private fun performSearch1() {
        try {
            val str = searchEdittextRtl!!.text.toString()
            if (str.trim { it <= ' ' } != "") {
                clearSearchRelate!!.visibility=View.VISIBLE
                searchKeyword = searchEdittextRtl!!.text.toString()
            }

            // show result of search
            NewSharedPreference.getInstance().putString("isBottom","1")
            val bundle = Bundle()
            bundle.putString(Constants.TITLE, getString(R.string.search_results))
            bundle.putString(Constants.searchKeyBoard, searchKeyword!!.toString())
            val fragment: Fragment = ProductListScreenFragment()
            fragment.setArguments(bundle)
            val fragmentTransaction: FragmentTransaction =
                requireFragmentManager().beginTransaction()
            val count: Int = requireFragmentManager().getBackStackEntryCount()
            fragmentTransaction.addToBackStack(null)
            fragmentTransaction.add(R.id.homeContainer, fragment, "FirstFragment")
            fragmentTransaction.commit()
        } catch (e: Exception) {
        }

    }

    /**
     * Asks the view model for results for query and attaches observers with the activity as
     * lifecycle owner. They follow the activity's lifecycle rather than this fragment's, and each
     * call registers another set.
     */
    fun observeProductList(query:String){
         viewModel.fetchPortalAppList(query)
        viewModel.portalAppListResponseModel.observe(
            requireActivity()
        ) { portalAppListResponseModel ->
            try {
                // Each emission replaces the adapter's content: it is cleared, refilled with the
                // new list, then fully redrawn. A null adapter or list throws into the catch, and
                // the shown list stays as it was.
                customerProductListAdapter!!.removeAll()
                customerProductListAdapter!!.updateAppList(portalAppListResponseModel!!, 500)
                customerProductListAdapter!!.notifyDataSetChanged()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        viewModel.defaultLoadError.observe(
            requireActivity()
        ) { error ->
            try {
                _progressBarProduct!!.visibility = View.GONE
            }catch (e:Exception){

            }
        }
        // Any loading emission shows the progress bar, whatever its value. The error and result
        // observers hide it again.
        viewModel.loading.observe(
            requireActivity()
        ) { loading ->
            _progressBarProduct!!.visibility = View.VISIBLE }
        // Also observes the result list. It hides the progress bar, shows the list and ad area,
        // lays out the list and saves the keyword to history.
        viewModel.portalAppListResponseModel.observe(requireActivity(), Observer {
            try {
                _progressBarProduct!!.visibility = View.GONE
                if (_recyclerProduct!=null) {
                    _recyclerProduct!!.visibility = View.VISIBLE
                    adViewBottom!!.visibility = View.VISIBLE
                    if (NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.product_settings!!.show_product_filter_and_sorting_bool == 1){
                        _linearBottom!!.visibility = View.GONE
                    }else{
                        _linearBottom!!.visibility = View.GONE
                    }

                    // The layout manager is set three times, and only the GridLayoutManager chosen
                    // from product_view_style below stays: "list" gives 1 column and any other
                    // value gives 2.
                    _recyclerProduct!!.layoutManager = LinearLayoutManager(requireActivity())
                    _recyclerProduct!!.layoutManager =
                        LinearLayoutManager(requireActivity(), LinearLayoutManager.VERTICAL, false)
                    _recyclerProduct!!.isNestedScrollingEnabled = true
                    // Divider decorations are added only when there are more than 2 results.
                    if (it!!.size>2) {
                        val horizontalDecoration1 = DividerItemDecoration(_recyclerProduct!!.context, DividerItemDecoration.HORIZONTAL)
                        val horizontalDivider1 =ContextCompat.getDrawable(requireContext(), R.drawable.aboutme)
                        horizontalDecoration1.setDrawable(horizontalDivider1!!)
                        _recyclerProduct!!.addItemDecoration(horizontalDecoration1)


                        val horizontalDecoration = DividerItemDecoration(_recyclerProduct!!.context, DividerItemDecoration.VERTICAL)
                        val horizontalDivider = ContextCompat.getDrawable(requireContext(), R.drawable.divideshape)
                        horizontalDecoration.setDrawable(horizontalDivider!!)
                        _recyclerProduct!!.addItemDecoration(horizontalDecoration)
                    }
                    patterType = NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.product_settings!!.product_view_style.toString()
                    if (patterType.equals("list")) {
                        _recyclerProduct!!.layoutManager = GridLayoutManager(requireActivity(), 1)
                    } else {
                        _recyclerProduct!!.layoutManager = GridLayoutManager(requireActivity(), 2)
                    }

                    _recyclerProduct!!.adapter = customerProductListAdapter
                    // A keyword is saved only once per exact string. The stored list is reloaded,
                    // checked with a case-sensitive contains, appended to and written back.
                    // Example: searching "Shoes" after "shoes" stores both.
                    if (searchKeyword!="") {
                        searchList = NewSharedPreference.getInstance().getSearchArrayList()
                        if (!searchList!!.contains(this.searchKeyword))
                        {
                            this.searchList!!.add(this.searchKeyword.toString())
                            NewSharedPreference.getInstance().setSearchArrayList(searchList!!)
                        }
                    }



                }
            }catch (e:Exception){
                Log.e("Testaw",e.toString())
            }
        })
    }

    /**
     * Deletes every copy of searchTerm from saved history and redraws the list. Example: saved
     * [shoes, bag, shoes] with searchTerm shoes. The loop leaves justArrayList as [bag], removeAll
     * leaves [bag] to save, and only bag is shown.
     */
    override fun remove(searchTerm: String) {
      try {
          // Cleared first, so the shown list is rebuilt only from storage, unlike setRecyclerData,
          // which appends.
          justArrayList!!.clear()
          searchSelect = NewSharedPreference.getInstance().getSearchArrayList()
          for (i in 0 until NewSharedPreference.getInstance().getSearchArrayList().size) {
              try {
                  justArrayList!!.add(searchSelect!!.get(i))
                  // Removing after every add drops each copy as it arrives, because remove takes
                  // out only one occurrence per call.
                  justArrayList!!.remove(searchTerm)

              } catch (e: java.lang.Exception) {
                  e.printStackTrace()
              }

          }
          searchSelect!!.removeAll { it == searchTerm }
          // Storage is rewritten before the list is shown, so the removal is saved even if a later
          // step throws.
          NewSharedPreference.getInstance().setSearchArrayList(searchSelect!!)
          justArrayList!!.distinct()
          val distinctElements: Set<String> = justArrayList!!.toHashSet()
          val list: MutableList<String> = distinctElements.distinct().toMutableList()


          val searchAdapter = CustomerSearchAdapter(ArrayList(list),searchItemClick!!,removeSearch!!)
          history_recycler!!.layoutManager =
              LinearLayoutManager(context as Activity, LinearLayoutManager.VERTICAL, false)
          history_recycler!!.adapter = searchAdapter
         } catch (e: Exception) {
      }

    }

    /**
     * Called by the history adapter, and acts only when value_ is "1". The tapped text becomes
     * searchKeyword and results open as in performSearch, while the search field's text is left
     * unchanged. Any other value_ is ignored.
     */
    override fun searchClick(value_: String, text:String) {
        when(value_){
            "1" -> {
                searchKeyword = text
                try {

                    // show result of search
                    NewSharedPreference.getInstance().putString("isBottom","1")
                    val bundle = Bundle()
                    bundle.putString(Constants.TITLE, getString(R.string.search_results))
                    bundle.putString(Constants.searchKeyBoard, searchKeyword!!.toString())
                    val fragment: Fragment = ProductListScreenFragment()
                    fragment.setArguments(bundle)
                    val fragmentTransaction: FragmentTransaction =
                        requireFragmentManager().beginTransaction()
                    val count: Int = requireFragmentManager().getBackStackEntryCount()
                    fragmentTransaction.addToBackStack(null)
                    fragmentTransaction.add(R.id.homeContainer, fragment, "FirstFragment")
                    fragmentTransaction.commit()
                } catch (e: Exception) {
                }
            }
        }


    }


}

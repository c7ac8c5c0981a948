/*
 * Runs a blog search screen: a toolbar keyword field, a list of past searches kept in
 * NewSharedPreference, and a blog result list. onViewCreated builds the blog adapter and view
 * model and blanks several stored navigation keys. It then calls initView to bind views and
 * listeners and setUiColor to paint the toolbar from the selected store's theme. onResume shows
 * either the left-to-right or the right-to-left field by language code and rebuilds the history
 * list. Submitting a keyword or tapping a history entry adds a CustomerBlogPaggereFregment over
 * this one in homeContainer, passing the keyword in its arguments. The fragment is its own
 * listener for the history adapter's click and remove callbacks and for blog clicks, and it sets
 * the shared "isBottom" preference to "0", "1" or "3" depending on where the user goes next.
 */
package app.elrorex.android.Mvvm.views.fragment

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.webkit.WebView
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.elrorex.android.Mvvm.adapter.BlogList.CustomerBlogListAdapter
import app.elrorex.android.Mvvm.adapter.Search.CustomerSearchAdapter
import app.elrorex.android.Mvvm.model.response.CustomerBlogListResponse.BlogListResponseModel
import app.elrorex.android.Mvvm.model.response.PortalResponseModel.BaseStyle
import app.elrorex.android.Mvvm.presenter.BlogClickInterface
import app.elrorex.android.Mvvm.presenter.RemoveSearchItemClick
import app.elrorex.android.Mvvm.presenter.SearchItemClick
import app.elrorex.android.Mvvm.utils.Constants
import app.elrorex.android.Mvvm.utils.NewSharedPreference
import app.elrorex.android.Mvvm.utils.NoInternetActivityNew
import app.elrorex.android.Mvvm.utils.Utils
import app.elrorex.android.Mvvm.views.activity.BlogList.BlogListViewModel
import app.elrorex.android.Mvvm.views.activity.MainActivity.NewMainActivity
import app.elrorex.android.Mvvm.views.activity.SideMenu.CustomerSideMenuActivity
import app.elrorex.android.R
import app.elrorex.android.Utils.Helper

class CustomerBlogSearchFragment : Fragment(), RemoveSearchItemClick, SearchItemClick,
    BlogClickInterface {
    /**
     * Last submitted keyword, set by performSearch and searchClick; the response observer in
     * observeBlogListData appends it to the stored history.
     */
    var searchKeyword: String? = null
    /**
     * Set to this fragment in onViewCreated and handed to every CustomerSearchAdapter, so a remove
     * tap on a history row calls back into remove.
     */
    var removeSearch: RemoveSearchItemClick? = null
    /**
     * Receives the stored history list inside observeBlogListData before the current keyword is
     * added and saved back.
     */
    var searchList: ArrayList<String>? = null
    /**
     * Holds the host activity's "extra" intent bundle, not the fragment's own arguments.
     */
    internal var bundle: Bundle? = null
    var searchEdittext: EditText? = null
    var searchEdittextRtl: EditText? = null
    var clearSearch: ImageView? = null
    var _tootlbarHeading: TextView? = null
    /**
     * Raw stored history as last read from preferences; remove edits this list and saves it back.
     */
    var searchSelect: ArrayList<String>? = null
    /**
     * Working list fed to the history adapter after a HashSet drops duplicates; setRecyclerData
     * appends to it without clearing, while remove clears it first.
     */
    var justArrayList: ArrayList<String>? = null
    /**
     * Set to the "iv_back" value from the activity extra; only "yes" makes initView show the back
     * button instead of deciding on the hamburger.
     */
    private var bundleValue: String? = ""
    /**
     * Parts of the stored language code split on "-"; "fa-IR" gives "fa" and "IR", while a code
     * with no dash sets only first_, to the whole code.
     */
    var first_: String? = null
    var second_: String? = null
    var lan: String? = null
    var searchRelate: RelativeLayout? = null
    var relateHamburger: RelativeLayout? = null
    var relateCart: RelativeLayout? = null
    var clearSearchRelate: RelativeLayout? = null
    var relateBack: RelativeLayout? = null
    /**
     * Result list for blog items; observeBlogListData shows it and picks its layout manager from
     * patterType.
     */
    var _recyclerBlogs: RecyclerView? = null
    var customerBlogListAdapter: CustomerBlogListAdapter? = null
    /**
     * Scoped to this fragment through ViewModelProvider(this) in onViewCreated; it must be
     * assigned before observeBlogListData or adapterClickBlog runs.
     */
    private lateinit var viewModel: BlogListViewModel
    var _progressBarProduct: ProgressBar? = null
    var _searchIcon: ImageView? = null
    var baseStyle: BaseStyle? = null
    var imageCartIcon: ImageView? = null
    /**
     * Set to this fragment and passed to the history adapter so a tap on a history row reaches
     * searchClick.
     */
    var searchItemClick: SearchItemClick? = null
    var history_recycler: RecyclerView? = null
    var relativeSearch: RelativeLayout? = null
    var _imageHamburger: ImageView? = null
    var _relativeToolbar: RelativeLayout? = null
    /**
     * Set to this fragment and passed to CustomerBlogListAdapter, which reports taps to
     * adapterClickBlog.
     */
    var adapterClick: BlogClickInterface? = null
    var _imageBack: ImageView? = null
    /**
     * Starts as "1" and is replaced in onViewCreated with the theme's posts_view_style; "list"
     * later gives one column, and "grid" or any other value gives two.
     */
    var patterType = "1"
    /**
     * Last arguments received by adapterClickBlog; blogId and blogTitle are used to build the blog
     * request query.
     */
    var blogValue = ""
    var blogId = ""
    var blogTitle = ""

    companion object {
        /**
         * Builds the fragment with no arguments; its options come from the host activity's intent
         * and from preferences.
         */
        fun newInstance(): Fragment {
            return CustomerBlogSearchFragment()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registers a back handler tied to this fragment's lifecycle and created enabled, so while
        // the fragment is started, back presses run this code instead of the activity default.
        activity?.onBackPressedDispatcher?.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    try {
                        // Resets "isBottom" to "0" before popping, the same value the toolbar back
                        // button writes.
                        NewSharedPreference.getInstance().putString("isBottom", "0")
                        val fm = parentFragmentManager
                        fm.popBackStack()
                        val transaction = fm.beginTransaction()
                        // Looks up the fragment tagged "FirstFragmentsearc"; if none exists the !!
                        // throws and the empty catch absorbs it after the pop has already been
                        // requested.
                        val myFragment = fm.findFragmentByTag("FirstFragmentsearc")
                        transaction.remove(myFragment!!)
                    } catch (e: Exception) {
                    }
                }
            }
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_customer_blog_search, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Hides the soft keyboard when the view appears; initView then only requests focus on the
        // field, and the keyboard is shown again only from the relativeSearch click.
        val imm = requireActivity().getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
        // Precondition: the selected store must carry theme.app_settings.post_settings, because
        // each !! throws on a null level and nothing here catches it.
        patterType = NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.post_settings!!.posts_view_style.toString()
        removeSearch = this
        searchItemClick = this
        adapterClick = this
        // The blog adapter starts empty and is filled only through updateBlogList from the
        // response observer.
        val blogList = ArrayList<BlogListResponseModel>()
        customerBlogListAdapter = CustomerBlogListAdapter(
            blogList,
            requireContext(),
            patterType,
            adapterClick!!
        )
        viewModel = ViewModelProvider(this)[BlogListViewModel::class.java]
        searchSelect = ArrayList()
        searchList = ArrayList()
        justArrayList = ArrayList()
        bundle = requireActivity().intent.getBundleExtra("extra")
        // Without the extra bundle, bundleValue keeps its initial empty string, so the back button
        // stays hidden.
        if (bundle != null) {
            bundleValue = bundle!!.getString("iv_back")
        }
        // Blanks six stored navigation keys on every view creation; the log line that follows
        // therefore prints the now empty bottomItemType.
        NewSharedPreference.getInstance().putString(Constants.bottomItemType, "")
        NewSharedPreference.getInstance().putString(Constants.slug, "")
        NewSharedPreference.getInstance().putString(Constants.rest_base, "")
        NewSharedPreference.getInstance().putString(Constants.item_name, "")
        NewSharedPreference.getInstance().putString(Constants.post_type, "")
        NewSharedPreference.getInstance().putString(Constants.itemId, "")
        Log.e("itemType2", NewSharedPreference.getInstance().getString(Constants.bottomItemType))
        // initView must run first because setUiColor reads the view fields it assigns.
        initView(view)
        setUiColor()
    }

    fun initView(v: View) {
        _relativeToolbar = v.findViewById(R.id._relativeToolbar)
        searchEdittextRtl = v.findViewById(R.id.searchEdittextRtl)
        relateBack = v.findViewById(R.id.relateBack)
        relateHamburger = v.findViewById(R.id.relateHamburger)
        searchRelate = v.findViewById(R.id.searchRelate)
        clearSearchRelate = v.findViewById(R.id.clearSearchRelate)
        relativeSearch = v.findViewById(R.id.relativeSearch)
        relateCart = v.findViewById(R.id.relateCart)
        searchEdittext = v.findViewById(R.id.etSearch)
        _tootlbarHeading = v.findViewById(R.id._tootlbarHeading)
        clearSearch = v.findViewById(R.id.clearSearch)
        _imageHamburger = v.findViewById(R.id._imageHamburger)
        _imageBack = v.findViewById(R.id._imageBack)
        _searchIcon = v.findViewById(R.id.searchIcon)
        imageCartIcon = v.findViewById(R.id.imageCartIcon)
        history_recycler = v.findViewById(R.id.history_recycler)
        _progressBarProduct = v.findViewById(R.id._progressBarProduct)
        _recyclerBlogs = v.findViewById(R.id._recyclerBlogs)
        // Hides the heading and shows the search bar from the start, so the screen opens in
        // keyword-entry mode.
        _tootlbarHeading!!.visibility = View.GONE
        searchRelate!!.visibility = View.VISIBLE
        searchEdittext!!.setHint(R.string.type_your_keyword)
        searchEdittextRtl!!.setHint(R.string.type_your_keyword)
        searchEdittext!!.requestFocus()
        // Only the IME search action starts a search; any other action returns false, so the
        // keyboard's default handling still runs.
        searchEdittext!!.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                performSearch()
                return@setOnEditorActionListener true
            }
            false
        }
        // Empties both fields and hides itself; the text watchers below would also hide it once
        // the text length reaches zero.
        clearSearchRelate!!.setOnClickListener {
            searchEdittext!!.setText("")
            searchEdittextRtl!!.setText("")
            clearSearchRelate!!.visibility = View.GONE
        }
        // Choosing between back and hamburger: "yes" shows back; otherwise a non-empty menu_type
        // with FromMenu "1" shows back and hides the hamburger, any other FromMenu value or a
        // lookup exception shows the hamburger, and an empty or null menu_type hides the
        // hamburger.
        if (bundleValue == "yes") {
            relateBack!!.visibility = View.VISIBLE
        } else {
            relateBack!!.visibility = View.GONE
            if (NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.menu!!.menu_type != "" && NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.menu!!.menu_type != null) {

                try {
                    if (NewSharedPreference.getInstance().getString("FromMenu") == "1") {
                        relateHamburger!!.visibility = View.GONE
                        relateBack!!.visibility = View.VISIBLE
                    } else {
                        try {
                            if (NewSharedPreference.getInstance().getString("FromMenu") == "1") {
                                relateBack!!.visibility = View.VISIBLE
                            } else {
                                relateHamburger!!.visibility = View.VISIBLE
                            }
                        } catch (e: Exception) {
                            relateHamburger!!.visibility = View.VISIBLE
                        }
                    }
                } catch (e: Exception) {
                    relateHamburger!!.visibility = View.VISIBLE
                }
            } else {
                relateHamburger!!.visibility = View.GONE
            }
        }
        // If popping the back stack throws, the host activity is finished and the handler returns
        // before the tag removals below run.
        relateBack!!.setOnClickListener {
            try {
                NewSharedPreference.getInstance().putString("isBottom", "0")
                val fm = parentFragmentManager
                fm.popBackStack()
            } catch (e: Exception) {
                (context as Activity).finish()
                return@setOnClickListener
            }
            try {
                val transaction = parentFragmentManager.beginTransaction()
                val myFragment = parentFragmentManager.findFragmentByTag("FirstFragmentsearc")
                val myFragment2 = parentFragmentManager.findFragmentByTag("searchH")
                try {
                    // Its own catch lets the removal of the "searchH" fragment still be attempted
                    // when no "FirstFragmentsearc" fragment is found.
                    transaction.remove(myFragment!!)
                } catch (e: Exception) {
                }
                transaction.remove(myFragment2!!)
            } catch (e: Exception) {
            }
        }
        // Finds the bottom-menu item whose item_type is "main_menu"; a later match overwrites an
        // earlier one. With items [home, main_menu, cart], pos becomes "1" and action_search is
        // checked. Indexes 0 to 4 map to home, search, category, cart and account; no match leaves
        // pos "", so nothing is checked.
        relateHamburger!!.setOnClickListener {
            try {
                var pos: String
                pos = ""
                for (x in 0 until NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!!.size) {
                    if (NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!!.get(x).item_type == "main_menu") {
                        Log.e("isBottom", "" + x)
                        pos = x.toString()
                    } else {
                        Log.e("isBottom", "2")
                    }
                }
                // The cast to NewMainActivity throws for any other host activity; the surrounding
                // catch skips the highlight and still opens the side menu below.
                when (pos) {
                    "0" -> {
                        (requireActivity() as NewMainActivity).navigationView!!.menu
                            .findItem(R.id.action_home).setChecked(true)
                    }
                    "1" -> {
                        (requireActivity() as NewMainActivity).navigationView!!.menu
                            .findItem(R.id.action_search).setChecked(true)
                    }
                    "2" -> {
                        (requireActivity() as NewMainActivity).navigationView!!.menu
                            .findItem(R.id.action_category).setChecked(true)
                    }
                    "3" -> {
                        (requireActivity() as NewMainActivity).navigationView!!.menu
                            .findItem(R.id.action_cart).setChecked(true)
                    }
                    "4" -> {
                        (requireActivity() as NewMainActivity).navigationView!!.menu
                            .findItem(R.id.action_account).setChecked(true)
                    }
                }
            } catch (e: Exception) {
            }
            try {
                // Sets "isBottom" to "1" and adds the side menu over this fragment in
                // homeContainer with a back-stack entry; if building the transaction throws,
                // CustomerSideMenuActivity is started instead.
                NewSharedPreference.getInstance().putString("isBottom", "1")
                val firstFragment =
                    CustomerSideMenuFromBottomNaviagtionFragment()
                val fm = requireFragmentManager()
                val transaction = fm.beginTransaction()
                fm.backStackEntryCount
                transaction.addToBackStack(null)
                transaction.add(R.id.homeContainer, firstFragment, "FirstFragment")
                transaction.commit()
            } catch (e: java.lang.Exception) {
                startActivity(
                    Intent(
                        requireActivity(),
                        CustomerSideMenuActivity::class.java
                    )
                )
            }
        }
        // One watcher per field shows the clear button while its field has text and hides it when
        // the field is empty.
        searchEdittext!!.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable) {
                Log.e("test1", "1")
                if (searchEdittext!!.length() == 0) {
                    Log.e("test1", "2")
                    clearSearchRelate!!.visibility = View.GONE
                } else {
                    Log.e("test1", "2")
                    clearSearchRelate!!.visibility = View.VISIBLE
                }
            }
        })
        searchEdittextRtl!!.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable) {
                if (searchEdittextRtl!!.length() == 0) {
                    clearSearchRelate!!.visibility = View.GONE
                } else {
                    clearSearchRelate!!.visibility = View.VISIBLE
                }
            }
        })
        // Switches back to history mode: hides the results and the toolbar's search and cart
        // controls, empties the blog adapter, reloads the history list, clears and focuses the
        // field, and opens the keyboard.
        relativeSearch!!.setOnClickListener {
            _tootlbarHeading!!.visibility = View.GONE
            relativeSearch!!.visibility = View.GONE
            relateCart!!.visibility = View.GONE
            history_recycler!!.visibility = View.VISIBLE
            _recyclerBlogs!!.visibility = View.GONE
            searchRelate!!.visibility = View.VISIBLE
            customerBlogListAdapter!!.updateBlogList(ArrayList())
            customerBlogListAdapter!!.removeAll()
            setRecyclerData()
            searchEdittext!!.setHint(R.string.type_your_keyword)
            searchEdittext!!.setText("")
            searchEdittext!!.requestFocus()
            Helper.showKeyboard(requireActivity())
        }
    }

    /**
     * Reads the stored language code on every resume, so a language changed elsewhere takes effect
     * when the user returns here.
     */
    override fun onResume() {
        super.onResume()
        try {
            lan = NewSharedPreference.getInstance().getString(Constants.languageCode)
            // For "en", list[1] throws and the catch sets first_ to the whole code "en"; for
            // "ar-EG", first_ is "ar" and second_ is "EG".
            val list: List<String> = lan!!.split("-")
            first_ = list[0]
            second_ = list[1]
        } catch (e: Exception) {
            first_ = lan
        }
        try {
            // The codes "ar", "fa" and "iw" show the right-to-left field and hide the other; every
            // other code shows the left-to-right field.
            if (first_!! == "ar" || first_!! == "fa" || first_!! == "iw") {
                searchEdittextRtl!!.textDirection = View.TEXT_DIRECTION_ANY_RTL
                searchEdittextRtl!!.visibility = View.VISIBLE
                searchEdittext!!.visibility = View.GONE
            } else {
                searchEdittext!!.textDirection = View.TEXT_DIRECTION_LTR
                searchEdittextRtl!!.visibility = View.GONE
                searchEdittext!!.visibility = View.VISIBLE
            }
        } catch (e: Exception) {
        }
        // Precondition: a language code must be stored, since lan!! here sits outside any try.
        applyLanguage(context as Activity, lan!!)
        // Rebuilds the history list on each resume so entries saved by a search on another screen
        // show up.
        setRecyclerData()
    }

    /**
     * Reads the stored history and appends each entry to justArrayList, then copies it through a
     * HashSet to drop repeats. For stored [a, b, a], justArrayList gains a, b, a and the adapter
     * gets a and b in HashSet iteration order. A new adapter is built each call, with this
     * fragment as its click and remove listener.
     */
    private fun setRecyclerData() {
        try {
            searchSelect =
                NewSharedPreference.getInstance().getSearchBlogArrayList()
            for (i in 0 until NewSharedPreference.getInstance().getSearchBlogArrayList().size) {
                try {
                    // A null entry triggers a remove rather than an add, so nulls never reach the
                    // adapter.
                    if (searchSelect!![i] == null) {
                        justArrayList!!.remove(searchSelect!![i])
                    } else {
                        justArrayList!!.add(searchSelect!![i])
                    }
                } catch (e: Exception) {
                    justArrayList!!.remove(searchSelect!![i])
                    e.printStackTrace()
                }
            }
            justArrayList!!.distinct()
            // Duplicates are removed here through the HashSet; the order of the resulting list
            // follows the set, not the stored history order.
            val unique_Array_list = ArrayList(HashSet(justArrayList))
            val adapter = CustomerSearchAdapter(
                unique_Array_list, searchItemClick!!, removeSearch!!
            )
            history_recycler!!.layoutManager =
                LinearLayoutManager(context as Activity, LinearLayoutManager.VERTICAL, false)
            history_recycler!!.adapter = adapter
        } catch (e: Exception) {
        }
    }

    /**
     * Hands the language code to Utils.applyLanguage with the fragment's own context.
     */
    private fun applyLanguage(activity: Activity, language: String) {
        Utils.applyLanguage(requireContext(), language)
    }

    /**
     * Starts a search only when the text has something other than characters up to ' ' after
     * trimming; "   " does nothing. The untrimmed text is stored as the keyword.
     */
    private fun performSearch() {
        try {
            if (searchEdittext!!.text.toString().trim { it <= ' ' } != "") {
                searchKeyword = searchEdittext!!.text.toString()
                history_recycler!!.visibility = View.GONE
                // Sets "isBottom" to "3" and adds, rather than replaces, the results fragment in
                // homeContainer with tag "FirstFragment" and a back-stack entry, so this fragment
                // stays underneath and back returns to it.
                NewSharedPreference.getInstance().putString("isBottom", "3")
                val fragment = CustomerBlogPaggereFregment()
                val bundle = Bundle()
                bundle.putString(Constants.TITLE, getString(R.string.search_results))
                bundle.putString(Constants.searchKeyBoard, searchKeyword!!.toString())
                fragment.arguments = bundle
                val fragmentManager = requireFragmentManager()
                val fragmentTransaction = fragmentManager.beginTransaction()
                fragmentManager.backStackEntryCount
                fragmentTransaction.addToBackStack(null)
                fragmentTransaction.add(R.id.homeContainer, fragment, "FirstFragment")
                fragmentTransaction.commit()
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Requests the blog list for value_ and registers observers with the activity as owner, so
     * each call adds another set of observers that stay alive with the activity rather than this
     * view.
     */
    private fun observeBlogListData(value_: String) {
        viewModel.fetchBlogList(value_)
        // First response observer: hands any non-null list to the blog adapter.
        viewModel.blogListResponseModel.observe(requireActivity(), Observer { blogListResponseModel ->
            if (blogListResponseModel != null) {
                try {
                    customerBlogListAdapter!!.updateBlogList(blogListResponseModel)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })
        // A non-null load error hides the progress bar.
        viewModel.getDefaultLoadError().observe(requireActivity(), Observer { defaultLoadError ->
            if (defaultLoadError != null) {
                try {
                    _progressBarProduct!!.visibility = View.GONE
                } catch (e: Exception) {
                }
            }
        })
        // Any non-null loading value shows the progress bar, whether true or false; the response
        // and error observers are what hide it again.
        viewModel.getLoading().observe(requireActivity(), Observer { loading ->
            if (loading != null) {
                try {
                    _progressBarProduct!!.visibility = View.VISIBLE
                } catch (e: Exception) {
                }
            }
        })
        // Second response observer: hides the progress bar, shows the result list, sets its
        // layout, adapter and dividers, then records the keyword in the stored history.
        viewModel.blogListResponseModel.observe(requireActivity(),
            androidx.lifecycle.Observer<List<BlogListResponseModel>> { blogListResponseModel ->
                try {
                    _progressBarProduct!!.visibility = View.GONE
                    _recyclerBlogs!!.visibility = View.VISIBLE
                    // Both linear managers set here are replaced by the GridLayoutManager chosen
                    // below, which is the one the list ends up using.
                    _recyclerBlogs!!.layoutManager = LinearLayoutManager(requireActivity())
                    _recyclerBlogs!!.layoutManager = LinearLayoutManager(
                        requireActivity(),
                        LinearLayoutManager.VERTICAL, false
                    )
                    _recyclerBlogs!!.isNestedScrollingEnabled = true
                    // Dividers are added only when the response has more than one item; a single
                    // result gets none.
                    if (blogListResponseModel.size > 1) {
                        val divider = DividerItemDecoration(
                            _recyclerBlogs!!.context, DividerItemDecoration.HORIZONTAL
                        )
                        val drawable: Drawable = ContextCompat.getDrawable(requireContext(), R.drawable.aboutme)!!
                        divider.setDrawable(drawable)
                        _recyclerBlogs!!.addItemDecoration(divider)
                        val divide = DividerItemDecoration(
                            _recyclerBlogs!!.context, DividerItemDecoration.VERTICAL
                        )
                        val draw: Drawable = ContextCompat.getDrawable(requireContext(), R.drawable.divideshape)!!
                        divide.setDrawable(draw)
                        _recyclerBlogs!!.addItemDecoration(divide)
                        _recyclerBlogs!!.addItemDecoration(divide)
                    }
                    // Column count from patterType: "list" gives 1, "grid" gives 2, and any other
                    // value also gives 2.
                    if (patterType.equals("list")) {
                        _recyclerBlogs!!.layoutManager = GridLayoutManager(requireActivity(), 1)
                    } else if (patterType.equals("grid")) {
                        _recyclerBlogs!!.layoutManager = GridLayoutManager(requireActivity(), 2)
                    } else {
                        _recyclerBlogs!!.layoutManager = GridLayoutManager(requireActivity(), 2)
                    }
                    _recyclerBlogs!!.adapter = customerBlogListAdapter
                    // A null keyword also passes this check, since null is not equal to "".
                    if (!searchKeyword.equals("")) {
                        searchList = NewSharedPreference.getInstance().getSearchBlogArrayList()
                        if (!searchList!!.equals(searchKeyword)) {
                            // The keyword is appended and the whole list is written back; repeats
                            // are left in storage and only collapsed when setRecyclerData builds
                            // the history list.
                            searchList!!.add(searchKeyword.toString())
                            NewSharedPreference.getInstance().setSearchBlogArrayList(searchList!!)
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    Log.e("BlogAdapterError", e.toString())
                }
            })
    }

    /**
     * Paints the toolbar from the selected store's base_style; it needs the views bound by
     * initView. Each colour step has its own catch, so a missing setting falls back to
     * header_primary_color and header_secondary_color instead of stopping the screen.
     */
    fun setUiColor() {
        baseStyle = NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.base_style
        try {
            // An empty portal_data gives a solid header_primary_color background; a non-empty one
            // shows _toolbarwebview instead, and a null object throws into the catch below, which
            // uses the solid colour.
            if (baseStyle!!.header_primary_color_object!!.portal_data!!.length == 0) {
                _relativeToolbar!!.setBackgroundColor(
                    Color.parseColor(
                        Helper.colorcodeverify(
                            baseStyle?.header_primary_color
                        )
                    )
                )
            } else {
                // portal_data is placed as-is inside the CSS background value, so it may hold any
                // CSS background, such as a gradient.
                val backgroundBody = "<body style=\"background:" + baseStyle!!.header_primary_color_object!!.portal_data!! + ";</body>"
                requireView().findViewById<WebView>(R.id._toolbarwebview).visibility =
                    View.VISIBLE
                val html_text = "<html><body>$backgroundBody<p style=\"color:green;\"></p>\n</body></html>"
                requireView().findViewById<WebView>(R.id._toolbarwebview)
                    .loadDataWithBaseURL(
                        "",
                        html_text,
                        "text/html",
                        "UTF-8",
                        null
                    )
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
            } catch (ex: Exception) {
            }
        }
        try {
            // An empty first hex uses the plain theme colours; a null colour list or an empty list
            // throws into the catch, which applies those same plain colours.
            if (baseStyle?.header_secondary_color_object?.app_data?.colors!![0].hex.isNullOrEmpty()) {
                relateHamburger!!.setBackgroundColor(
                    Color.parseColor(
                        Helper.colorcodeverify(
                            baseStyle?.header_primary_color
                        )
                    )
                )
                relateBack!!.setBackgroundColor(
                    Color.parseColor(
                        Helper.colorcodeverify(
                            baseStyle?.header_primary_color
                        )
                    )
                )
                relativeSearch!!.setBackgroundColor(
                    Color.parseColor(
                        Helper.colorcodeverify(
                            baseStyle?.header_primary_color
                        )
                    )
                )
                relateCart!!.setBackgroundColor(
                    Color.parseColor(
                        Helper.colorcodeverify(
                            baseStyle?.header_primary_color
                        )
                    )
                )
                _tootlbarHeading!!.setTextColor(
                    Color.parseColor(
                        Helper.colorcodeverify(
                            baseStyle!!.header_secondary_color
                        )
                    )
                )
                _imageBack!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color)))
                _searchIcon!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color)))
                imageCartIcon!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color)))
                _imageHamburger!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color)))
            } else {
                // Turns the alpha fraction into a whole percent: an alpha of 0.5 gives 50.0,
                // formatted as "50". Utils.ChangeAlphavalue turns that percent into a prefix
                // placed before the hex digits with "#" removed, such as "FF0000".
                val alphaPercent =
                    baseStyle?.header_secondary_color_object?.app_data?.colors!![0].alpha.toString()
                        .toDouble() / 1 * 100
                val alphaPercentText = java.lang.String.format("%.0f", alphaPercent)
                var _viewcolorcode =
                    baseStyle?.header_secondary_color_object?.app_data?.colors!![0].hex.toString().replace("#", "")
                _viewcolorcode = Utils.ChangeAlphavalue(alphaPercentText) + _viewcolorcode
                // This branch tints only the heading text and icons; the button backgrounds keep
                // whatever colour they already had.
                _tootlbarHeading!!.setTextColor(
                    Color.parseColor(
                        Helper.colorcodeverify(
                            _viewcolorcode
                        )
                    )
                )
                _imageBack!!.drawable.setTint(
                    Color.parseColor(
                        Helper.colorcodeverify(
                            _viewcolorcode
                        )
                    )
                )
                _searchIcon!!.drawable.setTint(
                    Color.parseColor(
                        Helper.colorcodeverify(
                            _viewcolorcode
                        )
                    )
                )
                imageCartIcon!!.drawable.setTint(
                    Color.parseColor(
                        Helper.colorcodeverify(
                            _viewcolorcode
                        )
                    )
                )
                _imageHamburger!!.drawable.setTint(
                    Color.parseColor(
                        Helper.colorcodeverify(
                            _viewcolorcode
                        )
                    )
                )
            }
        } catch (ex: Exception) {
            try {
                relateHamburger!!.setBackgroundColor(
                    Color.parseColor(
                        Helper.colorcodeverify(
                            baseStyle?.header_primary_color
                        )
                    )
                )
                relateBack!!.setBackgroundColor(
                    Color.parseColor(
                        Helper.colorcodeverify(
                            baseStyle?.header_primary_color
                        )
                    )
                )
                relativeSearch!!.setBackgroundColor(
                    Color.parseColor(
                        Helper.colorcodeverify(
                            baseStyle?.header_primary_color
                        )
                    )
                )
                relateCart!!.setBackgroundColor(
                    Color.parseColor(
                        Helper.colorcodeverify(
                            baseStyle?.header_primary_color
                        )
                    )
                )
                _tootlbarHeading!!.setTextColor(
                    Color.parseColor(
                        Helper.colorcodeverify(
                            baseStyle!!.header_secondary_color
                        )
                    )
                )
                _imageBack!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color)))
                _searchIcon!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color)))
                imageCartIcon!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color)))
                _imageHamburger!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color)))
            } catch (exx: Exception) {
            }
        }
        // Puts back the cross icon and removes any tint or colour filter, so the clear button
        // draws in its drawable's own colours and not in the theme tint.
        try {
            clearSearch!!.setImageResource(R.drawable.ic_crossnew)
            clearSearch!!.drawable.setTintList(null)
            clearSearch!!.setColorFilter(null);
            clearSearch!!.clearColorFilter()
        } catch (e: Exception) {
        }
    }

    /**
     * Rebuilds the history after the user removes an entry: justArrayList is cleared and refilled
     * from the stored list without searchTerm. Each loop pass also removes one occurrence of
     * searchTerm from searchSelect and saves it, so repeated copies go over several passes. The
     * loop count is fixed from the list size at the start, and an index past the end of the
     * shrinking list is caught per pass.
     */
    override fun remove(searchTerm: String) {
        try {
            justArrayList!!.clear()
            searchSelect = NewSharedPreference.getInstance().getSearchBlogArrayList()
            for (i in 0 until NewSharedPreference.getInstance().getSearchBlogArrayList().size) {
                try {
                    justArrayList!!.add(searchSelect!![i])
                    justArrayList!!.remove(searchTerm)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                searchSelect!!.remove(searchTerm)
                NewSharedPreference.getInstance().setSearchBlogArrayList(searchSelect!!)
            }
            justArrayList!!.distinct()
            // Like setRecyclerData, duplicates are dropped through a HashSet and a fresh adapter
            // replaces the old one.
            val unique_Array_list = ArrayList(HashSet(justArrayList!!))
            val adapter = CustomerSearchAdapter(
                unique_Array_list, searchItemClick!!, removeSearch!!
            )
            history_recycler!!.layoutManager =
                LinearLayoutManager(context as Activity, LinearLayoutManager.VERTICAL, false)
            history_recycler!!.adapter = adapter
        } catch (e: Exception) {
        }
    }

    /**
     * Only value_ "1" acts on a tap. It opens results for the tapped text exactly as performSearch
     * does, but with no blank check and without changing the text in the field.
     */
    override fun searchClick(value_: String, text: String) {
        if (value_.equals("1")) {
            searchKeyword = text
            try {
                history_recycler!!.visibility = View.GONE
                NewSharedPreference.getInstance().putString("isBottom", "3")
                val fragment = CustomerBlogPaggereFregment()
                val bundle = Bundle()
                bundle.putString(Constants.TITLE, getString(R.string.search_results))
                bundle.putString(Constants.searchKeyBoard, searchKeyword!!.toString())
                fragment.arguments = bundle
                val fragmentManager = requireFragmentManager()
                val fragmentTransaction = fragmentManager.beginTransaction()
                fragmentManager.backStackEntryCount
                fragmentTransaction.addToBackStack(null)
                fragmentTransaction.add(R.id.homeContainer, fragment, "FirstFragment")
                fragmentTransaction.commit()
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Records the tapped item and acts only for value "blog": offline, it opens
     * NoInternetActivityNew; online, it asks the view model for the post, e.g. id "12" and title
     * "News" give "blog_id=12&blog_title=News&include[]=12".
     */
    override fun adapterClickBlog(value: String, id: String, title: String) {
        blogValue = value
        blogId = id
        blogTitle = title
        if (value == "blog") {
            if (!Helper.isConnected(requireActivity())) {
                startActivity(Intent(requireActivity(), NoInternetActivityNew::class.java))
            } else {
                viewModel.fetchBlogData("blog_id=" + blogId + "&blog_title=" + blogTitle + "&include[]=" + blogId)
            }
        }

    }
}

/*
 * Shows the blog categories of the selected store, with colours, fonts and toolbar buttons taken
 * from the store theme that NewSharedPreference returns. onCreateView places an optional banner ad
 * and reads the section title from the activity's "categories" bundle or from the fragment
 * arguments. It then shows a blocking progress dialog, starts the category load through
 * CustomerBlogCategoryViewModel and reads the Room cart table to fill the toolbar badge.
 * onViewCreated styles the toolbar and wires its back, menu and cart buttons, which add or swap
 * fragments in homeContainer and check an item in NewMainActivity's navigationView menu. When the
 * view model publishes categories, the adapter gets the data, the list gets its adapter and the
 * dialog closes; category taps come back through _categoryClickMethod, while the string flags
 * "isBottom", "FromBottom" and "FromMenu" in shared preferences carry navigation state between
 * screens.
 */
package app.elrorex.android.Mvvm.views.fragment

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.activity.OnBackPressedCallback
import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.elrorex.android.Mvvm.adapter.BlogCategory.CustomeBlogListCategoryFirstAdapter
import app.elrorex.android.Mvvm.model.response.CustomerCategoryResponse.CustomerCategoryResponseModel
import app.elrorex.android.Mvvm.model.response.PortalResponseModel.BaseStyle
import app.elrorex.android.Mvvm.model.response.PortalResponseModel.bottom_menu_items
import app.elrorex.android.Mvvm.presenter.CategoryClickMethod
import app.elrorex.android.Mvvm.utils.Constants
import app.elrorex.android.Mvvm.utils.NewSharedPreference
import app.elrorex.android.Mvvm.utils.Progress
import app.elrorex.android.Mvvm.utils.Utils
import app.elrorex.android.Mvvm.viewmodel.CustomerBlogCategoryViewModel
import app.elrorex.android.Mvvm.views.activity.Cart.CustomerCartActivity
import app.elrorex.android.Mvvm.views.activity.MainActivity.NewMainActivity
import app.elrorex.android.Mvvm.views.activity.SideMenu.CustomerSideMenuActivity
import app.elrorex.android.R
import app.elrorex.android.RoomDatabase.AppDataBase
import app.elrorex.android.RoomDatabase.CartTableEntity
import app.elrorex.android.Utils.Helper.colorcodeverify

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.ArrayList

/**
 * Implements CategoryClickMethod so that the category adapter, which receives this fragment as its
 * listener, can report taps back to _categoryClickMethod.
 */
class CustomerBlogCategoryFragment : Fragment(), CategoryClickMethod {
    /**
     * Holds the activity intent's "categories" bundle, or null when the intent carries none;
     * onCreateView reads the section title from it.
     */
    internal var b: Bundle? = null
    /**
     * Rebuilt from the Room cart table on every read in getDataFromCartTable, so its size is the
     * number shown on the cart badge.
     */
    var arrCartData = ArrayList<CartTableEntity>()
    /**
     * Copied from the "iv_back" entry of the activity bundle; when it equals "yes", initView shows
     * the back button and uses _sectionName as the toolbar heading.
     */
    private var bundleValue: String? = ""
    /**
     * Section title taken from the activity bundle; it becomes null when that bundle exists but
     * has no SECTION_NAME_LABEL entry.
     */
    private var _sectionName: String? = ""
    /**
     * Filled from the fragment arguments only when reading the activity bundle throws, which
     * happens when there is no bundle; otherwise it keeps its empty default, which initView treats
     * as "no label".
     */
    var sectionNameLabel: String? = ""
    /**
     * Created in onCreateView with an empty list and later filled by updateAppList when the view
     * model publishes categories.
     */
    var cutomerBlogCategoryFirstAdapter: CustomeBlogListCategoryFirstAdapter? = null
    /**
     * Set to this fragment before the adapter is built, because the adapter constructor takes it
     * as a non-null listener.
     */
    var categoryClickMethod: CategoryClickMethod? = null

    /**
     * Theme style of the selected store, read in initView and used for the toolbar background and
     * icon colours.
     */
    var baseStyle: BaseStyle? = null
    /**
     * Non-cancelable progress dialog shown in onCreateView; only the second observer on
     * customerCategoryRespnse hides it, whether its setup succeeds or throws.
     */
    var mprogress: Progress? = null
    /**
     * Assigned in onCreateView before observeLoadCategoryData, which must run after it because it
     * calls the view model directly.
     */
    private lateinit var viewModel: CustomerBlogCategoryViewModel
    companion object {
        /**
         * Returns a fragment with no arguments, so the section title can then only come from the
         * activity's "categories" bundle.
         */
        fun newInstance(): Fragment {
            return CustomerBlogCategoryFragment()
        }
    }
    /**
     * When the screen was opened from the bottom navigation ("isBottom" is "1"), it returns to a
     * fresh home fragment and checks the navigation item that matches the home entry; otherwise it
     * finishes the hosting activity.
     */
    private fun onBackFragment() {

        if (NewSharedPreference.getInstance().getString("isBottom") == "1") {
            val app = NewSharedPreference.getInstance().getSelectedNewStore()
            // The bottom menu items of the selected store; every !! in this chain throws if the
            // theme, settings or menu is missing.
            val mArraylist_item: ArrayList<bottom_menu_items> = app!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!!
            var isBottom = ""
            // The loop keeps the index of the last item whose item_type is "home". For example,
            // with the items [category, search, home], isBottom ends as "2".
            for (i in mArraylist_item.indices) {
                val app1 = NewSharedPreference.getInstance().getSelectedNewStore()

                val mArraylist_item1: ArrayList<bottom_menu_items> = app1!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!!
                if (mArraylist_item1[i].item_type == "home") {
                    Log.e("isBottom", i.toString())
                    // The index is kept as text and matched by position against "0" to "4" in the
                    // when block below, so "2" checks action_category even though the home item
                    // sits there; an index of 5 or more, or no home item, changes no check state.
                    isBottom = i.toString()
                } else {
                    Log.e("isBottom", "2")
                }
            }

            //for home Fragment
            when (isBottom) {
                "0" -> (activity as NewMainActivity?)!!.navigationView!!.menu.findItem(R.id.action_home).isChecked =
                    true
                "1" -> (activity as NewMainActivity?)!!.navigationView!!.menu.findItem(R.id.action_search).isChecked =
                    true
                "2" -> (activity as NewMainActivity?)!!.navigationView!!.menu.findItem(R.id.action_category).isChecked =
                    true
                "3" -> (activity as NewMainActivity?)!!.navigationView!!.menu.findItem(R.id.action_cart).isChecked =
                    true
                "4" -> (activity as NewMainActivity?)!!.navigationView!!.menu.findItem(R.id.action_account).isChecked =
                    true
            }
            //for home Fragment
            NewSharedPreference.getInstance().putString("isBottom", "0")

            // The flag is reset to "0" first, so the next screen no longer treats itself as opened
            // from the bottom navigation.
            val fragment = CustomerHomeFragment()
            val fragmentManager = fragmentManager
            val fragmentTransaction = fragmentManager!!.beginTransaction()
            // Pops every back stack entry, including the first, before the home fragment is added,
            // so the home screen sits on an otherwise empty stack plus its own entry.
            fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
            fragmentTransaction.addToBackStack(null)
            // The home fragment is added on top of homeContainer rather than replacing what is
            // there, and it is tagged "FirstFragment" like the other screens this class opens.
            fragmentTransaction.add(R.id.homeContainer, fragment, "FirstFragment")
            fragmentTransaction.commit()
        } else {

            (context as Activity).finish()
        }
    }


    /**
     * Registers a back handler tied to this fragment's lifecycle, so it intercepts the system back
     * press only while the fragment is at least started.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity?.onBackPressedDispatcher?.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    try {
                        // A "FromBottom" value of "1" or "2" means the screen was entered from the
                        // bottom navigation; the flag is cleared and the whole activity closes
                        // instead of popping one fragment.
                        if (NewSharedPreference.getInstance().getString("FromBottom") == "1" || NewSharedPreference.getInstance().getString("FromBottom") == "2") {
                            NewSharedPreference.getInstance().putString("FromBottom", "")
                            requireActivity().finish()
                        } else {
                            // Otherwise one back stack entry is popped; any exception here, such
                            // as a missing "OpenBlog" fragment, is caught and ignored, so the back
                            // press then does nothing more.
                            parentFragmentManager.popBackStack()
                            parentFragmentManager.beginTransaction().remove(parentFragmentManager.findFragmentByTag("OpenBlog")!!)
                        }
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
        // Inflated without attaching to the container, as a fragment view must be, so the ad views
        // below can be added to it before it is returned.
        val v = inflater.inflate(R.layout.fragment_customer_blog_category, container, false)

                    // Starts the Mobile Ads SDK before any banner is created; the empty lambda
                    // ignores the initialization result.
                    MobileAds.initialize(requireContext()) {}
                    try {

                        // The whole ad setup sits in one try block, so a missing theme field, an
                        // empty ad list or a missing unit id is caught and printed and the page
                        // shows no ad.
                        if (NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_monetization != null) {
                            // Ads are shown only when blog_categories_page_toggle is exactly 1.
                            if (NewSharedPreference.getInstance()
                                    .getSelectedNewStore()!!.theme!!.app_monetization!!
                                    .android!!.blog_categories_page_toggle == 1
                            ) {

                                // Only the first entry of blog_categories_page_ads is used; its
                                // ad_position picks the top or bottom holder, and any value other
                                // than "top" or "bottom" shows no banner.
                                if (NewSharedPreference.getInstance()
                                        .getSelectedNewStore()!!.theme!!.app_monetization!!
                                        .android!!.blog_categories_page_ads!![0].ad_position == "top") {
                                    // A standard banner is built in code, so the unit id must be
                                    // set before loadAd runs.
                                    val mAdView = AdView(requireContext())
                                    mAdView.adSize = AdSize.BANNER
                                    mAdView.adUnitId = NewSharedPreference.getInstance()
                                        .getSelectedNewStore()!!.theme!!.app_monetization!!
                                        .android!!.blog_categories_page_ads!![0].ad_unit_id!!
                                    // The banner goes into the adViewTop holder of the layout; the
                                    // bottom branch below uses adViewBottom instead.
                                    v.findViewById<RelativeLayout>(R.id.adViewTop).addView(mAdView)
                                    val adRequest = AdRequest.Builder().build()

                                    mAdView.loadAd(adRequest)
                                } else {
                                    if (NewSharedPreference.getInstance()
                                            .getSelectedNewStore()!!.theme!!.app_monetization!!
                                            .android!!.blog_categories_page_ads!![0].ad_position == "bottom"
                                    ) {
                                        val mAdView = AdView(requireContext())
                                        mAdView.adSize = AdSize.BANNER
                                        mAdView.adUnitId = NewSharedPreference.getInstance()
                                            .getSelectedNewStore()!!.theme!!.app_monetization!!
                                            .android!!.blog_categories_page_ads!![0].ad_unit_id!!
                                        // Same steps as the top banner, but the view is placed in
                                        // the adViewBottom holder.
                                        v.findViewById<RelativeLayout>(R.id.adViewBottom)
                                            .addView(mAdView)

                                        val adRequest = AdRequest.Builder().build()

                                        mAdView.loadAd(adRequest)
                                    }
                                }
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
        // The title and back flag come from the hosting activity's intent, not from this
        // fragment's arguments, so every fragment in that activity sees the same bundle.
        val bundle = requireActivity().intent.getBundleExtra("categories")
        b = bundle
        // With no bundle, bundleValue keeps its empty default and the back button is not forced
        // visible.
        if (bundle != null) {
            bundleValue = bundle.getString("iv_back")
        }

        try {
            // Throws when there is no activity bundle, which sends control to the fallback that
            // reads the label from the fragment arguments.
            _sectionName = b!!.getString(Constants.SECTION_NAME_LABEL)
        } catch (e: Exception) {
            try {
                // If the fragment has no arguments this throws as well, and the inner catch leaves
                // the label empty.
                sectionNameLabel = arguments!!.getString(Constants.SECTION_NAME_LABEL)
                Log.e("sectionNameLabelname", sectionNameLabel.toString())
            } catch (e: Exception) {
                sectionNameLabel = ""
            }
        }
        // The context must be a FragmentActivity because Progress is constructed from one; the
        // dialog cannot be dismissed by the user, so it stays until the category observer hides
        // it.
        mprogress = Progress(context as FragmentActivity)
        mprogress!!.setCancelable(false)
        // Scoped to this fragment, so the same view model instance survives configuration changes
        // for as long as the fragment does.
        viewModel = ViewModelProviders.of(this).get(CustomerBlogCategoryViewModel::class.java)
        categoryClickMethod = this
        val post = ArrayList<CustomerCategoryResponseModel>()
        // Starts with an empty list; updateAppList replaces its contents when the categories
        // arrive.
        cutomerBlogCategoryFirstAdapter = CustomeBlogListCategoryFirstAdapter(post, requireContext(), categoryClickMethod!!)
        mprogress!!.show()
        Log.e("ITEMCOUBT", cutomerBlogCategoryFirstAdapter!!.itemCount.toString())
        // Requests the categories and registers the observers that fill the list and close the
        // progress dialog.
        observeLoadCategoryData()

        // Runs after the view is inflated because the badge update it posts looks up cartMarker
        // through the fragment's view.
        getDataFromCartTable()
        return v
    }

    /**
     * Reads every cart row from Room on an IO thread, copies them into arrCartData and shows the
     * count on the cart badge.
     */
    private fun getDataFromCartTable() {
        // Created on the calling main thread; doOnNext runs on the IO thread chosen by
        // subscribeOn, so view changes are posted through this handler to the main thread.
        val autoFetch = Handler()
        val db = AppDataBase.getAppDatabase(requireActivity())
        // The query runs inside fromCallable, so it executes on the subscription thread and not on
        // the main thread.
        Observable.fromCallable {
            db?.roomDao()?.getProducts()
        }.doOnNext { products ->
            autoFetch.post {

                // Clearing first keeps repeated reads from adding the same rows twice.
                arrCartData.clear()
                // With an empty table the loop never runs, so the badge keeps the visibility it
                // has in the layout and no count is written.
                if (products!!.isNotEmpty())
                    for (i in products.indices) {
                        // Each row is copied field by field into a new CartTableEntity, in the
                        // order the constructor expects.
                        val variable = CartTableEntity(
                            products[i].id, products[i].productID, products[i].productVariation,
                            products[i].productNanme, products[i].productImage,
                            products[i].productPrice, products[i].productSaleprice,
                            products[i].stockQuantity, products[i].productManageStock,
                            products[i].productSoldIndividually, products[i].productStatus, products[i].productOnsale,
                            products[i].productQuantity, products[i].productCategory, products[i].productParent_id,
                            products[i].productRewards, products[i].amsPriceToDisplay, products[i].variationId,
                            products[i].status, products[i].virtual,products[i]._productType,products[i]._amsDiscountPercentage,
                            products[i].regular_price,products[i]._productRating,products[i]._productDefault)
                        val productItem = products[i].productQuantity.toInt()
                        arrCartData.add(variable)
                            Log.e("string", arrCartData.toString())
                            // Runs after every added row, so the badge text ends as the row count;
                            // for three rows it reads "3".
                            if (arrCartData.isEmpty()) {
                                view!!.findViewById<TextView>(R.id.cartMarker).visibility = View.GONE
                            } else {
                                view!!.findViewById<TextView>(R.id.cartMarker).visibility =
                                    View.VISIBLE
                                view!!.findViewById<TextView>(R.id.cartMarker).text =
                                    arrCartData.size.toString()

                            }
                    }
            }
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe()

    }


    /**
     * Styling and button wiring need the inflated view, so they run here rather than in
     * onCreateView.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
    }

    /**
     * Reads views through the fragment's view, which already exists at this point; the v parameter
     * is not used.
     */
    fun initView(v: View) {

        try {
            //** Cart
            Log.e("isDemo", "1")
            // The badge background is wrapped so that it can be tinted with the store's badge
            // background colour.
            val drawable: Drawable = DrawableCompat.wrap(view!!.findViewById<TextView>(R.id.cartMarker).background)
        DrawableCompat.setTint(
            drawable,
            Color.parseColor(NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.product_settings!!.cart_badge_counter_bg_colour.toString()))
            // Because this outer try also covers the header colour steps below, an exception while
            // tinting the badge skips those steps as well.
            view!!.findViewById<TextView>(R.id.cartMarker).setTextColor(
                Color.parseColor(
                    colorcodeverify(NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.product_settings!!.cart_badge_counter_text_colour.toString())))

        //** Cart Finish
        // FOR SETTING BACKGROUND
        baseStyle = NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.base_style

        //FOR GRADIENT COLOR

        try {
            // An empty portal_data means a plain colour, so the toolbar gets header_primary_color;
            // otherwise the gradient text is shown through a WebView.
            if (baseStyle!!.header_primary_color_object!!.portal_data!!.isEmpty()) {
                (view!!.findViewById<View>(R.id._relativeToolbar) as RelativeLayout).setBackgroundColor(
                    Color.parseColor(
                        colorcodeverify(
                            baseStyle?.header_primary_color)))

            } else {
                // The portal_data text is placed directly into a CSS background rule, so it must
                // be a valid CSS background value.
                val htmlStyle = "<body style=\"background:" + baseStyle!!.header_primary_color_object!!.portal_data!! + ";</body>"
                view!!.findViewById<WebView>(R.id._toolbarwebview).visibility = View.VISIBLE
                val mimeType = "text/html"
                val encoding = "UTF-8"
                val html = "<html>" + "<body>" + htmlStyle + "<p style=\"color:green;\"></p>\n" + "</body></html>"
                // The empty base URL and the text/html type with UTF-8 encoding make the WebView
                // render the string as a local page.
                view!!.findViewById<WebView>(R.id._toolbarwebview)
                    .loadDataWithBaseURL("", html, mimeType, encoding, null)
            }
        } catch (e: Exception) {
            // If reading the gradient or showing the WebView fails, the toolbar falls back to the
            // plain primary colour; failures here are ignored.
            try {
                (view!!.findViewById<View>(R.id._relativeToolbar) as RelativeLayout).setBackgroundColor(
                    Color.parseColor(
                        colorcodeverify(
                            baseStyle?.header_primary_color)))

            } catch (error: Exception) {
            }
        }

        //FOR SETTING ALL ICON COLOR
        try {

            // An empty or null hex in the first colour entry means the plain
            // header_secondary_color tints the back, cart and search icons and the heading text.
            if (baseStyle!!.header_secondary_color_object!!.app_data!!
                    .colors!![0].hex.isNullOrEmpty()
            ) {
                (view!!.findViewById<View>(R.id._imageBack) as ImageView).drawable.setTint(
                    Color.parseColor(
                        colorcodeverify(
                            baseStyle!!.header_secondary_color.toString())))
                (view!!.findViewById<View>(R.id.imageCartIcon) as ImageView).drawable.setTint(
                    Color.parseColor(
                        colorcodeverify(
                            baseStyle!!.header_secondary_color.toString())))
                (view!!.findViewById<View>(R.id._imageSearch) as ImageView).drawable.setTint(
                    Color.parseColor(
                        colorcodeverify(
                            baseStyle!!.header_secondary_color.toString())))
                (view!!.findViewById<View>(R.id._tootlbarHeading) as TextView).setTextColor(
                    Color.parseColor(
                        colorcodeverify(
                            baseStyle!!.header_secondary_color.toString())))
            } else {
                // The alpha is scaled to a percentage. An alpha of 0.5 gives 50.0, and
                // alphaPercentText becomes "50" after formatting with no decimals.
                val alphaPercent =
                    baseStyle!!.header_secondary_color_object!!.app_data!!
                        .colors!![0].alpha.toString().toDouble() / 1 * 100
                val alphaPercentText = String.format("%.0f", alphaPercent)
                // The hex code is taken without its leading "#" so it can be joined after the
                // alpha part.
                val colorCode = baseStyle!!.header_secondary_color_object!!.app_data!!
                    .colors!![0]
                    .hex.toString().replace("#", "")
                val alpha = baseStyle!!.header_secondary_color_object!!.app_data!!
                    .colors!![0].alpha.toString()
                // Joins the result of ChangeAlphavalue for the percentage text with the bare hex.
                // For an alpha of 0.5 and the hex "#FF0000", the inputs are "50" and "FF0000".
                val secondaryType = Utils.ChangeAlphavalue(alphaPercentText) + colorCode
                (view!!.findViewById<View>(R.id._imageBack) as ImageView).drawable.setTint(
                    Color.parseColor(
                        colorcodeverify(
                            secondaryType)))
                (view!!.findViewById<View>(R.id.imageCartIcon) as ImageView).drawable.setTint(
                    Color.parseColor(
                        colorcodeverify(
                            secondaryType)))
                (view!!.findViewById<View>(R.id._imageSearch) as ImageView).drawable.setTint(
                    Color.parseColor(
                        colorcodeverify(
                            secondaryType)))
                (view!!.findViewById<View>(R.id._tootlbarHeading) as TextView).setTextColor(
                    Color.parseColor(
                        colorcodeverify(
                            secondaryType)))
            }
        } catch (e: Exception) {
            // Any failure in the colour-object path falls back to header_secondary_color for the
            // same four views.
            try {
                (view!!.findViewById<View>(R.id._imageBack) as ImageView).drawable.setTint(
                    Color.parseColor(
                        colorcodeverify(
                            baseStyle!!.header_secondary_color.toString())))
                (view!!.findViewById<View>(R.id.imageCartIcon) as ImageView).drawable.setTint(
                    Color.parseColor(
                        colorcodeverify(
                            baseStyle!!.header_secondary_color.toString())))
                (view!!.findViewById<View>(R.id._imageSearch) as ImageView).drawable.setTint(
                    Color.parseColor(
                        colorcodeverify(
                            baseStyle!!.header_secondary_color.toString())))
                (view!!.findViewById<View>(R.id._tootlbarHeading) as TextView).setTextColor(
                    Color.parseColor(
                        colorcodeverify(
                            baseStyle!!.header_secondary_color.toString())))
            } catch (error: Exception) {
            }

        }
        } catch (e: Exception) {
        }

        //FOR TITLE_FONT

        try {
            // The font file is looked up as assets/fonts/<header_font_name>.ttf; if it is missing,
            // createFromAsset throws and the heading keeps its default typeface.
            val font: String = NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.base_style!!.header_font_name + ".ttf"
            val typefaceBold =
                Typeface.createFromAsset(requireContext().assets, "fonts/$font")
            val myTextView = view!!.findViewById<View>(R.id._tootlbarHeading) as TextView
            myTextView.typeface = typefaceBold
        } catch (e: Exception) {

        }

        try {
            // A back flag of "yes" from the activity bundle wins over all other rules: the back
            // button shows and the heading is the section title from that bundle.
            if (bundleValue == "yes") {

                view!!.findViewById<RelativeLayout>(R.id.relateBack).visibility = View.VISIBLE
                view!!.findViewById<TextView>(R.id._tootlbarHeading).text = _sectionName
            } else {
                // The two branches below differ only slightly. Under "isBottom" "1", an empty
                // label with "FromMenu" set to "1" also uses _sectionName as the heading, and with
                // a non-empty label, bottom items other than "category" also write the label into
                // the heading.
                if (NewSharedPreference.getInstance().getString("isBottom") == "1") {
                    // An empty label first shows the back button with an empty heading; a category
                    // bottom item with status 1 then replaces the heading with its item_name and
                    // hides the back button.
                    if (sectionNameLabel == "") {
                        view!!.findViewById<TextView>(R.id._tootlbarHeading).text = sectionNameLabel
                        view!!.findViewById<RelativeLayout>(R.id.relateBack).visibility = View.VISIBLE
                        for (i in NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!!) {
                            if (i.slug == "category") {
                                if (i.status == 1) {
                                    view!!.findViewById<TextView>(R.id._tootlbarHeading).text = i.item_name.toString()

                                    // The hamburger button shows only when the store has a
                                    // non-empty menu_type and the screen was not opened from the
                                    // menu ("FromMenu" is not "1").
                                    if (NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!
                                            .app_settings!!.menu!!.menu_type != ""
                                        && NewSharedPreference.getInstance()
                                            .getSelectedNewStore()!!.theme!!.app_settings!!
                                            .menu!!.menu_type != null
                                    ) {


                                        try {
                                            // If reading the flag throws, the catch shows the
                                            // hamburger button.
                                            if (NewSharedPreference.getInstance()
                                                    .getString("FromMenu") == "1"
                                            ) {
                                                view!!.findViewById<RelativeLayout>(R.id.relateHamburger).visibility =
                                                    View.GONE
                                                view!!.findViewById<TextView>(R.id._tootlbarHeading).text =
                                                    _sectionName
                                            } else {
                                                view!!.findViewById<RelativeLayout>(R.id.relateHamburger).visibility =
                                                    View.VISIBLE

                                            }
                                        } catch (e: Exception) {
                                            view!!.findViewById<RelativeLayout>(R.id.relateHamburger).visibility =
                                                View.VISIBLE
                                        }
                                    } else {
                                        view!!.findViewById<RelativeLayout>(R.id.relateHamburger).visibility =
                                            View.GONE
                                    }
                                    // Each path through these nested settings checks sets the cart
                                    // button to GONE.
                                    if (NewSharedPreference.getInstance()
                                            .getSelectedNewStore()!!.theme!!.app_settings!!.product_settings!!.enable_cart_badge != 1
                                    ) {
                                        if (NewSharedPreference.getInstance()
                                                .getSelectedNewStore()!!.theme!!.app_settings!!.product_settings!!.enable_web_view_interface_bool != 0
                                        ) {
                                            if (NewSharedPreference.getInstance()
                                                    .getSelectedNewStore()!!.theme!!.app_settings!!.general_settings!!.disable_login_signup_module != 1
                                            ) {
                                                view!!.findViewById<RelativeLayout>(R.id.relateCart).visibility =
                                                    View.GONE
                                            } else {
                                                view!!.findViewById<RelativeLayout>(R.id.relateCart).visibility =
                                                    View.GONE
                                            }
                                        } else {
                                            view!!.findViewById<RelativeLayout>(R.id.relateCart).visibility =
                                                View.GONE
                                        }
                                    } else {
                                        view!!.findViewById<RelativeLayout>(R.id.relateCart).visibility =
                                            View.GONE
                                    }


                                    // The back button is hidden because the category item of the
                                    // bottom navigation is the way to reach this screen.
                                    view!!.findViewById<RelativeLayout>(R.id.relateBack).visibility =
                                        View.GONE
                                }
                            }
                        }
                    } else {


                        // A non-empty label is used as the heading; the hamburger and cart buttons
                        // follow the same rules as in the empty-label branch.
                        for (i in NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!!) {
                            if (i.slug == "category") {
                                if (i.status == 1) {
                                view!!.findViewById<TextView>(R.id._tootlbarHeading).text = sectionNameLabel
                                if (NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!
                                        .app_settings!!.menu!!.menu_type != ""
                                    && NewSharedPreference.getInstance()
                                        .getSelectedNewStore()!!.theme!!.app_settings!!
                                        .menu!!.menu_type != null
                                ) {
                                    try {
                                        if (NewSharedPreference.getInstance()
                                                .getString("FromMenu") == "1"
                                        ) {
                                            view!!.findViewById<RelativeLayout>(R.id.relateHamburger).visibility =
                                                View.GONE

                                        } else {
                                            view!!.findViewById<RelativeLayout>(R.id.relateHamburger).visibility =
                                                View.VISIBLE

                                        }
                                    } catch (e: Exception) {
                                        view!!.findViewById<RelativeLayout>(R.id.relateHamburger).visibility =
                                            View.VISIBLE
                                    }
                                } else {
                                    view!!.findViewById<RelativeLayout>(R.id.relateHamburger).visibility =
                                        View.GONE
                                }
                                if (NewSharedPreference.getInstance()
                                        .getSelectedNewStore()!!.theme!!.app_settings!!.product_settings!!.enable_cart_badge != 1
                                ) {
                                    if (NewSharedPreference.getInstance()
                                            .getSelectedNewStore()!!.theme!!.app_settings!!.product_settings!!.enable_web_view_interface_bool != 0
                                    ) {
                                        if (NewSharedPreference.getInstance()
                                                .getSelectedNewStore()!!.theme!!.app_settings!!.general_settings!!.disable_login_signup_module != 1
                                        ) {
                                            view!!.findViewById<RelativeLayout>(R.id.relateCart).visibility =
                                                View.GONE
                                        } else {
                                            view!!.findViewById<RelativeLayout>(R.id.relateCart).visibility =
                                                View.GONE
                                        }
                                    } else {
                                        view!!.findViewById<RelativeLayout>(R.id.relateCart).visibility =
                                            View.GONE
                                    }
                                } else {
                                    view!!.findViewById<RelativeLayout>(R.id.relateCart).visibility =
                                        View.GONE
                                }
                                view!!.findViewById<RelativeLayout>(R.id.relateBack).visibility = View.GONE
                                }
                            } else {
                                // Here every bottom item whose slug is not "category" also writes
                                // the label into the heading, so the heading is the label whatever
                                // order the items come in.
                                view!!.findViewById<TextView>(R.id._tootlbarHeading).text =
                                    sectionNameLabel
                            }
                        }
                    }
                } else {
                    // Outside the bottom navigation, the same rules apply, except that "FromMenu"
                    // only controls the hamburger button and does not change the heading.
                    if (sectionNameLabel == "") {
                        view!!.findViewById<TextView>(R.id._tootlbarHeading).text = sectionNameLabel
                        view!!.findViewById<RelativeLayout>(R.id.relateBack).visibility = View.VISIBLE
                        for (i in NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!!) {
                            if (i.slug == "category") {
                                if (i.status == 1) {
                                    view!!.findViewById<TextView>(R.id._tootlbarHeading).text = i.item_name.toString()

                                    if (NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!
                                            .app_settings!!.menu!!.menu_type != ""
                                        && NewSharedPreference.getInstance()
                                            .getSelectedNewStore()!!.theme!!.app_settings!!
                                            .menu!!.menu_type != null
                                    ) {


                                        try {
                                            if (NewSharedPreference.getInstance()
                                                    .getString("FromMenu") == "1"
                                            ) {
                                                view!!.findViewById<RelativeLayout>(R.id.relateHamburger).visibility =
                                                    View.GONE

                                            } else {
                                                view!!.findViewById<RelativeLayout>(R.id.relateHamburger).visibility =
                                                    View.VISIBLE

                                            }
                                        } catch (e: Exception) {
                                            view!!.findViewById<RelativeLayout>(R.id.relateHamburger).visibility =
                                                View.VISIBLE
                                        }
                                    } else {
                                        view!!.findViewById<RelativeLayout>(R.id.relateHamburger).visibility =
                                            View.GONE
                                    }
                                    if (NewSharedPreference.getInstance()
                                            .getSelectedNewStore()!!.theme!!.app_settings!!.product_settings!!.enable_cart_badge != 1
                                    ) {
                                        if (NewSharedPreference.getInstance()
                                                .getSelectedNewStore()!!.theme!!.app_settings!!.product_settings!!.enable_web_view_interface_bool != 0
                                        ) {
                                            if (NewSharedPreference.getInstance()
                                                    .getSelectedNewStore()!!.theme!!.app_settings!!.general_settings!!.disable_login_signup_module != 1
                                            ) {
                                                view!!.findViewById<RelativeLayout>(R.id.relateCart).visibility =
                                                    View.GONE
                                            } else {
                                                view!!.findViewById<RelativeLayout>(R.id.relateCart).visibility =
                                                    View.GONE
                                            }
                                        } else {
                                            view!!.findViewById<RelativeLayout>(R.id.relateCart).visibility =
                                                View.GONE
                                        }
                                    } else {
                                        view!!.findViewById<RelativeLayout>(R.id.relateCart).visibility =
                                            View.GONE
                                    }


                                    view!!.findViewById<RelativeLayout>(R.id.relateBack).visibility =
                                        View.GONE
                                }
                            }
                        }
                    } else {
                        // With a non-empty label, only a category bottom item with status 1 sets
                        // the heading and the hamburger, cart and back buttons.
                        for (i in NewSharedPreference.getInstance()
                            .getSelectedNewStore()!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!!) {
                            if (i.slug == "category") {
                                if (i.status == 1) {
                                    view!!.findViewById<TextView>(R.id._tootlbarHeading).text = sectionNameLabel

                                    if (NewSharedPreference.getInstance()
                                            .getSelectedNewStore()!!.theme!!
                                            .app_settings!!.menu!!.menu_type != ""
                                        && NewSharedPreference.getInstance()
                                            .getSelectedNewStore()!!.theme!!.app_settings!!
                                            .menu!!.menu_type != null
                                    ) {


                                        try {
                                            if (NewSharedPreference.getInstance()
                                                    .getString("FromMenu") == "1"
                                            ) {
                                                view!!.findViewById<RelativeLayout>(R.id.relateHamburger).visibility =
                                                    View.GONE
                                            } else {
                                                view!!.findViewById<RelativeLayout>(R.id.relateHamburger).visibility =
                                                    View.VISIBLE
                                            }
                                        } catch (e: Exception) {
                                            view!!.findViewById<RelativeLayout>(R.id.relateHamburger).visibility =
                                                View.VISIBLE
                                        }
                                    } else {
                                        view!!.findViewById<RelativeLayout>(R.id.relateHamburger).visibility =
                                            View.GONE
                                    }
                                    if (NewSharedPreference.getInstance()
                                            .getSelectedNewStore()!!.theme!!.app_settings!!.product_settings!!.enable_cart_badge != 1
                                    ) {
                                        if (NewSharedPreference.getInstance()
                                                .getSelectedNewStore()!!.theme!!.app_settings!!.product_settings!!.enable_web_view_interface_bool != 0
                                        ) {
                                            if (NewSharedPreference.getInstance()
                                                    .getSelectedNewStore()!!.theme!!.app_settings!!.general_settings!!.disable_login_signup_module != 1
                                            ) {
                                                view!!.findViewById<RelativeLayout>(R.id.relateCart).visibility =
                                                    View.GONE
                                            } else {
                                                view!!.findViewById<RelativeLayout>(R.id.relateCart).visibility =
                                                    View.GONE
                                            }
                                        } else {
                                            view!!.findViewById<RelativeLayout>(R.id.relateCart).visibility =
                                                View.GONE
                                        }
                                    } else {
                                        view!!.findViewById<RelativeLayout>(R.id.relateCart).visibility =
                                            View.GONE
                                    }


                                    view!!.findViewById<RelativeLayout>(R.id.relateBack).visibility =
                                        View.GONE
                                }
                            }
                        }
                    }
                }


            }
        } catch (e: Exception) {
        }
        //FOR CHECKING ITS ONLY BACK BUTTON
        view!!.findViewById<RelativeLayout>(R.id.relateBack).setOnClickListener {
            // Pops one back stack entry; a missing "OpenBlog" fragment throws inside this try, and
            // the exception is ignored.
            try {
                parentFragmentManager.popBackStack()
                parentFragmentManager.beginTransaction().remove(parentFragmentManager.findFragmentByTag("OpenBlog")!!)
            } catch (e: java.lang.Exception) {

            }
        }

        // Checks the navigation item that matches the bottom item whose item_type is "main_menu"
        // and then opens the side menu fragment.
        view!!.findViewById<RelativeLayout>(R.id.relateHamburger).setOnClickListener {

            try {

                val app = NewSharedPreference.getInstance().getSelectedNewStore()
                val mArraylist_item: ArrayList<bottom_menu_items> = app!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!!
                var isBottom = ""
                for (i in mArraylist_item.indices) {
                    val app1 = NewSharedPreference.getInstance().getSelectedNewStore()

                    val mArraylist_item1: ArrayList<bottom_menu_items> = app1!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!!
                    // As in onBackFragment, the last matching index is kept and mapped by
                    // position, so a main_menu item at index 4 checks action_account.
                    if (mArraylist_item1[i].item_type == "main_menu") {
                        Log.e("isBottom", i.toString())
                        isBottom = i.toString()
                    } else {
                        Log.e("isBottom", "2")
                    }
                }

                when (isBottom) {
                    "0" -> (activity as NewMainActivity?)!!.navigationView!!.menu.findItem(R.id.action_home).isChecked =
                        true
                    "1" -> (activity as NewMainActivity?)!!.navigationView!!.menu.findItem(R.id.action_search).isChecked =
                        true
                    "2" -> (activity as NewMainActivity?)!!.navigationView!!.menu.findItem(R.id.action_category).isChecked =
                        true
                    "3" -> (activity as NewMainActivity?)!!.navigationView!!.menu.findItem(R.id.action_cart).isChecked =
                        true
                    "4" -> (activity as NewMainActivity?)!!.navigationView!!.menu.findItem(R.id.action_account).isChecked =
                        true
                }


            } catch (e: java.lang.Exception) {

            }
            try {
                // Marks the side menu as opened from the bottom navigation before the fragment is
                // shown.
                NewSharedPreference.getInstance().putString("isBottom", "1")
                // Added on top of homeContainer with a back stack entry, so back returns to this
                // category list.
                val fragment: Fragment = CustomerSideMenuFromBottomNaviagtionFragment()
                val fragmentManager = fragmentManager
                val fragmentTransaction = fragmentManager!!.beginTransaction()
                val count = fragmentManager.backStackEntryCount
                fragmentTransaction.addToBackStack(null)
                fragmentTransaction.add(R.id.homeContainer, fragment, "FirstFragment")
                fragmentTransaction.commit()
            } catch (e: java.lang.Exception) {
                // If the fragment transaction cannot be made, for example because the fragment
                // manager is null, the side menu opens as its own activity instead.
                startActivity(Intent(requireActivity(), CustomerSideMenuActivity::class.java))
            }


        }

        try {
            // Checks the navigation item that matches the bottom item whose item_type is "cart"
            // and then shows the cart with a back button.
            view!!.findViewById<RelativeLayout>(R.id.relateCart).setOnClickListener {
                try {
                    Log.e("isStatusBottom","true")
                    val app = NewSharedPreference.getInstance().getSelectedNewStore()
                    val mArraylist_item: ArrayList<bottom_menu_items> = app!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!!
                    var isBottom = ""
                    for (i in mArraylist_item.indices) {
                        val app1 = NewSharedPreference.getInstance().getSelectedNewStore()

                        val mArraylist_item1: ArrayList<bottom_menu_items> = app1!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!!
                        // The last bottom item of type "cart" decides the index; a cart item at
                        // index 3 checks action_cart.
                        if (mArraylist_item1[i].item_type == "cart") {
                            Log.e("isBottom", i.toString())
                            isBottom = i.toString()
                        } else {
                            Log.e("isBottom", "2")
                        }
                    }

                    when (isBottom) {
                        "0" -> (activity as NewMainActivity?)!!.navigationView!!.menu.findItem(R.id.action_home).isChecked =
                            true
                        "1" -> (activity as NewMainActivity?)!!.navigationView!!.menu.findItem(R.id.action_search).isChecked =
                            true
                        "2" -> (activity as NewMainActivity?)!!.navigationView!!.menu.findItem(R.id.action_category).isChecked =
                            true
                        "3" -> (activity as NewMainActivity?)!!.navigationView!!.menu.findItem(R.id.action_cart).isChecked =
                            true
                        "4" -> (activity as NewMainActivity?)!!.navigationView!!.menu.findItem(R.id.action_account).isChecked =
                            true
                    }

                    // The cart screen is told that it was opened from the bottom navigation flow,
                    // and its "iv_back" argument of "yes" asks it to show a back button.
                    NewSharedPreference.getInstance().putString("isBottom", "1")
                    val bundle = Bundle()
                    bundle.putString("iv_back", "yes")

                    // The bundle is set as the cart fragment's arguments before the transaction,
                    // so the fragment can read it once it is created.
                    val fragment = CustomerCartFragment()
                    fragment.arguments = bundle

                    val fragmentManager = fragmentManager
                    val fragmentTransaction = fragmentManager!!.beginTransaction()
                    val count = fragmentManager.backStackEntryCount
                    fragmentTransaction.addToBackStack(null)

                    // Unlike the other buttons, this one replaces the contents of homeContainer,
                    // and the back stack entry restores this list on back.
                    fragmentTransaction.replace(R.id.homeContainer, fragment, "FirstFragment")
                    fragmentTransaction.commit()
                } catch (e: Exception) {

                    try {
                        // When the fragment path fails, the cart opens as an activity; the same
                        // "iv_back" flag is passed inside a bundle stored under "extra".
                        val cartActivity = Intent(context, CustomerCartActivity::class.java)
                        val bundle = Bundle()
                        bundle.putString("iv_back", "yes")
                        cartActivity.putExtra("extra", bundle)
                        startActivity(cartActivity)
                    } catch (e: Exception) {
                        try {
                            val cartActivity = Intent(context, CustomerCartActivity::class.java)
                            val bundle = Bundle()
                            bundle.putString("iv_back", "yes")
                            cartActivity.putExtra("extra", bundle)
                            startActivity(cartActivity)
                        } catch (e: Exception) {
                        }
                    }
                }
            }
        } catch (e: Exception) {
        }




    }


    private fun observeLoadCategoryData() { //TO GET AND ASSIGN DATA IN LIST

        viewModel.categoryLoadData()

        // Each non-null category list is handed to the adapter; a failure inside updateAppList is
        // ignored, so the list keeps its earlier contents.
        viewModel.customerCategoryRespnse.observe(viewLifecycleOwner, Observer { categoryItem -> //ACCESS DATA ITEM OBSERVED FROM OBSERVER ONLY ITEM
            categoryItem?.let {
                try {
                    cutomerBlogCategoryFirstAdapter!!.updateAppList(categoryItem)
                } catch (e: Exception) {

                }


            }
        }
        )
        viewModel.defaultLoadError.observe(viewLifecycleOwner, Observer { isError ->
            isError?.let {
            }
        }
        )

        viewModel.loading.observe(viewLifecycleOwner, Observer { isLoading ->
            isLoading?.let {
                if (it) {
                } else {
                }
            }
        }
        )
        // Registered on the same LiveData as the first observer; it sets up the list view and
        // closes the progress dialog whenever categories are published.
        viewModel.customerCategoryRespnse.observe(viewLifecycleOwner, Observer {


            try {
                // The setup runs only when the layout contains the list view.
                if (requireView().findViewById<View>(R.id._customerBlogCategoryData) as RecyclerView? != null) {
                    view!!.findViewById<RecyclerView>(R.id._customerBlogCategoryData)
                        .layoutManager =
                        LinearLayoutManager(requireContext())
                    requireView().findViewById<RecyclerView>(R.id._customerBlogCategoryData).addItemDecoration(
                        DividerItemDecoration(requireView().findViewById<RecyclerView>(R.id._customerBlogCategoryData).context, DividerItemDecoration.HORIZONTAL)
                    )
                    view!!.findViewById<RecyclerView>(R.id._customerBlogCategoryData).layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
                    view!!.findViewById<RecyclerView>(R.id._customerBlogCategoryData).isNestedScrollingEnabled = true
                    // Of the layout managers assigned here, the one-column GridLayoutManager set
                    // last is the one the list uses.
                    val gLayoutManager = GridLayoutManager(requireContext(), 1)
                    view!!.findViewById<RecyclerView>(R.id._customerBlogCategoryData).layoutManager = gLayoutManager
                    view!!.findViewById<RecyclerView>(R.id._customerBlogCategoryData).adapter = cutomerBlogCategoryFirstAdapter
                }

                // The dialog is closed both on success and in the catch, so a failure while
                // setting up the list does not leave the screen blocked.
                mprogress!!.hide()
            } catch (e: Exception) {
                mprogress!!.hide()
                Log.e("Testaw", e.toString())
            }


        })
    }

    //CLICK METHOD TO GET CATAGORY ID
    override fun _categoryClickMethod(
        value: Int,
        name: String,
        type: Int,
        position: Int
    ) {

        // The position value sent by the adapter chooses the target. Position 5 opens
        // CustomerBlogPaggereFregment for the category, and any other position opens a nested
        // CustomerBlogCategoryFirstFragment.
        if (position == 5) {
            try {
                // These stored item keys are cleared so the next screen does not pick up a
                // selection from an earlier screen.
                NewSharedPreference.getInstance().putString(Constants.itemId, "")
                NewSharedPreference.getInstance().putString(Constants.item_title, "")
                NewSharedPreference.getInstance().putString(Constants.rest_base, "")
                NewSharedPreference.getInstance().putString(Constants.item_name, "")
                NewSharedPreference.getInstance().putString(Constants.post_type, "")
                var isBottom = ""
                // The preference "isBottom" is written on every pass, so its final value depends
                // only on the last item: "2" when the last item's slug is "category", otherwise
                // "1". For example, with [home, category, cart], it ends as "1" and the local
                // index is "1", which checks action_search.
                for (i in NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!!.indices) {

                    if (NewSharedPreference.getInstance()
                            .getSelectedNewStore()!!.theme!!.app_settings!!.app_bottom_menu!!
                            .bottom_menu_items?.get(i)!!.slug == "category"
                    ) {
                        Log.e("isBottom", i.toString())
                        isBottom = i.toString()
                        NewSharedPreference.getInstance().putString("isBottom", "2")
                    } else {
                        NewSharedPreference.getInstance().putString("isBottom", "1")
                    }
                }
                when (isBottom) {
                    "0" -> (activity as NewMainActivity?)!!.navigationView!!.menu.findItem(R.id.action_home).isChecked =
                        true
                    "1" -> (activity as NewMainActivity?)!!.navigationView!!.menu.findItem(R.id.action_search).isChecked =
                        true
                    "2" -> (activity as NewMainActivity?)!!.navigationView!!.menu.findItem(R.id.action_category).isChecked =
                        true
                    "3" -> (activity as NewMainActivity?)!!.navigationView!!.menu.findItem(R.id.action_cart).isChecked =
                        true
                    "4" -> (activity as NewMainActivity?)!!.navigationView!!.menu.findItem(R.id.action_account).isChecked =
                        true
                }

                // The category name is passed both as section name and as label, and the id is
                // passed as text, so CATEGORIES_ID for id 12 is "12".
                val bundle = Bundle()
                bundle.putString(Constants.SECTION_NAME, name)
                bundle.putString(Constants.SECTION_NAME_LABEL, name)
                bundle.putString(Constants.CATEGORIES_ID, value.toString())
                bundle.putBoolean(Constants.STICKY, false)
                // Stores "post" under "from" before the post pager opens.
                NewSharedPreference.getInstance().putString("from","post")
                val frag = requireFragmentManager()
                frag.beginTransaction()
                val fragment: Fragment = CustomerBlogPaggereFregment()
                val fragmentManager = fragmentManager
                fragment.arguments = bundle
                val fragmentTransaction = fragmentManager!!.beginTransaction()
                val count = fragmentManager.backStackEntryCount
                fragmentTransaction.addToBackStack(null)
                // Added on top of this list with a back stack entry and the tag
                // "OpenCategoryBlog", so back returns here.
                fragmentTransaction.add(R.id.homeContainer, fragment, "OpenCategoryBlog")
                fragmentTransaction.commit()
            } catch (e: Exception) {
            }

        } else {
            // Clears "FromBottom" so the back handler of the next screens pops fragments instead
            // of finishing the activity, and clears the stored slug and item keys.
            NewSharedPreference.getInstance().putString("FromBottom", "")
            NewSharedPreference.getInstance().putString(Constants.slug, "")
            NewSharedPreference.getInstance().putString(Constants.itemId, "")
            NewSharedPreference.getInstance().putString(Constants.item_title, "")
            NewSharedPreference.getInstance().putString(Constants.rest_base, "")
            NewSharedPreference.getInstance().putString(Constants.item_name, "")
            NewSharedPreference.getInstance().putString(Constants.post_type, "")
            val frag = requireFragmentManager()
            frag.beginTransaction()

            // Opens a nested category screen that receives the tap data as strings; for example,
            // value 7 and position 2 arrive as "7" and "2".
            val fragment: Fragment = CustomerBlogCategoryFirstFragment()
            val fragmentManager = fragmentManager
            val bundle = Bundle()

            bundle.putString("value", value.toString())
            bundle.putString("name", name)
            bundle.putString("type", type.toString())
            bundle.putString("position", position.toString())

            // The "iv_back" flag of "yes" asks the nested screen to show its back button.
            bundle.putString("iv_back", "yes")
            fragment.arguments = bundle
            val fragmentTransaction = fragmentManager!!.beginTransaction()
            val count = fragmentManager.backStackEntryCount
            fragmentTransaction.addToBackStack(null)

            // Added with a back stack entry under the tag "OpenCategoryBlog1", so this list stays
            // beneath it and reappears on back.
            fragmentTransaction.add(R.id.homeContainer, fragment, "OpenCategoryBlog1")
            fragmentTransaction.commit()

        }


    }
}

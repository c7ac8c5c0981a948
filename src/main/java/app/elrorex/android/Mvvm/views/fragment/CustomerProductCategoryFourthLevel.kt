/*
 * Shows the fourth level of a nested product-category tree and lets the user open either a product
 * list or the next level. onCreateView reads the "name", "value" and "position" arguments and
 * creates an empty CustomeProductListFifthAdapter. It then calls _setUiColor to bind and theme the
 * views, and setListValue to fill the adapter. setListValue parses the category JSON held in
 * NewSharedPreference and follows the indexes saved there by earlier levels ("FirstStep",
 * "positionc", "thirdStep") to find the child list. Taps come back from the adapter through
 * _categoryClickMethod, which stacks a new fragment over this one in R.id.homeContainer. Each
 * onResume reads the Room cart table and refreshes the badge count.
 */
package app.elrorex.android.Mvvm.views.fragment

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.os.Vibrator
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
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.elrorex.android.Mvvm.adapter.ProductCategory.CustomeProductListFifthAdapter
import app.elrorex.android.Mvvm.model.response.CustomerCategoryResponse.CustomerCategoryResponseModel
import app.elrorex.android.Mvvm.model.response.PortalResponseModel.BaseStyle
import app.elrorex.android.Mvvm.presenter.CategoryClickMethod
import app.elrorex.android.Mvvm.utils.Constants
import app.elrorex.android.Mvvm.utils.NewSharedPreference
import app.elrorex.android.Mvvm.utils.Utils
import app.elrorex.android.Mvvm.utils.wacApp
import app.elrorex.android.Mvvm.views.activity.Cart.CustomerCartActivity
import app.elrorex.android.Mvvm.views.activity.MainActivity.NewMainActivity
import app.elrorex.android.Mvvm.views.activity.PortalActivity.Portal_Login_Activity
import app.elrorex.android.Mvvm.views.activity.PortalActivity.Portal_MyApps_Activity
import app.elrorex.android.Mvvm.views.activity.ProductActivity.ui.main.ProductListScreenFragment
import app.elrorex.android.R
import app.elrorex.android.RoomDatabase.AppDataBase
import app.elrorex.android.RoomDatabase.CartTableEntity
import app.elrorex.android.Utils.Helper

import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.gson.Gson

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.ArrayList

/**
 * Implements CategoryClickMethod so the adapter can send item taps back here. All view references
 * are nullable fields that are filled in _setUiColor, so any code that uses them must run after
 * onCreateView has called that method.
 */
class CustomerProductCategoryFourthLevel : Fragment(), CategoryClickMethod {
    lateinit var customerCategoryResponseModel: List<CustomerCategoryResponseModel>
    var customerCategoryResponseModelSecond: List<CustomerCategoryResponseModel.Childrens>? =
        
        null
    /**
     * Created once in onCreateView with an empty list. It is only filled by setListValue, and
     * stays empty when no category in the tree matches _categoryId.
     */
    var customerProductListCategoryListSecondAdapter: CustomeProductListFifthAdapter? =
        
        null
    var _recyclerProductCategory: RecyclerView? = null
    var _tootlbarHeading: TextView? = null
    var _imageSearch: ImageView? = null
    var _imageBack: ImageView? = null
    var _relativeToolbar: RelativeLayout? = null
    /**
     * _categoryName, _categoryValue and _categoryPosition keep the raw argument strings. _position
     * and _categoryId are their Int forms, and any of these stays null if its argument is missing
     * or does not parse.
     */
    var _categoryName: String? = null
    var _categoryValue: String? = null
    var _categoryPosition: String? = null
    
    var _categoryId: Int? = null
    var _position: Int? = null
    var _floatingMyApps: FloatingActionButton? = null
    var _toolbarwebview: WebView? = null
    
    var baseStyle: BaseStyle? = null
    
    var cartMarker: TextView? = null
    var categoryClickMethod: CategoryClickMethod? = null
    var imageCartIcon: ImageView? = null
    var relateCart: RelativeLayout? = null
    /**
     * Rebuilt from the cart table on every onResume. Its size is the number shown on the badge.
     */
    var arrCartData = ArrayList<CartTableEntity>()
    var relateBack: RelativeLayout? = null
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The callback is registered with this fragment as lifecycle owner, so it only takes part
        // while the fragment is started. Because it is created enabled, it handles back presses in
        // place of the activity's default behaviour.
        activity?.onBackPressedDispatcher?.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                try {
                    // when button back press ,  our front fragment is empty , otherwise fragment moved back
                    parentFragmentManager.popBackStack()
                } catch (e: Exception) {
                    try {
                        // "pageTitle" is cleared before the activity finishes, so the next screen
                        // that reads it does not pick up this screen's title.
                        NewSharedPreference.getInstance().putString("pageTitle", "")
                        requireActivity().finish()
                    } catch (e: Exception) {
                    }
                    return
                }
                try {
                    val fm = parentFragmentManager
                    val transaction = fm.beginTransaction()
                    val currentFragment = fm.findFragmentByTag("myordersfirst")
                    transaction.remove(currentFragment!!)
                } catch (e: Exception) {
                }
            }
        })
    }
    
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // Uses the layout named for the first category level. Every id looked up in _setUiColor
        // must exist in that layout, or the later !! calls throw.
        val root =
            inflater.inflate(
                R.layout.activity_new_customer_product_category_first_level,
                container,
                false
            )
        // Passed to the adapter below, so taps on list rows arrive in _categoryClickMethod.
        categoryClickMethod = this

        // Arguments arrive as strings. For example, value "57" and position "2" give _categoryId
        // 57 and _position 2. _position is parsed first, so a non-numeric position jumps to the
        // catch and leaves _categoryId null too. The catch swallows the error, and setListValue
        // then matches nothing.
        try {
            _categoryName = requireArguments().getString("name")
            _categoryValue = requireArguments().getString("value")
            _categoryPosition = requireArguments().getString("position")
            _position = _categoryPosition!!.toInt()
            _categoryId = _categoryValue!!.toInt()

        } catch (e: Exception) {
        }
        // The adapter starts with an empty list, so the RecyclerView can be given an adapter even
        // when setListValue finds no children.
        val list: ArrayList<CustomerCategoryResponseModel.Childrenes1> =
            ArrayList<CustomerCategoryResponseModel.Childrenes1>()
        customerProductListCategoryListSecondAdapter =
            CustomeProductListFifthAdapter(list, requireContext(), categoryClickMethod!!)
        // Order matters here. _setUiColor binds _tootlbarHeading and _recyclerProductCategory, and
        // setListValue dereferences both of them.
        _setUiColor(root)
        setListValue()
        return root
    }
    
    /**
     * Binds every view, applies the selected store theme to the toolbar and cart badge, and wires
     * the back, cart and floating-button clicks. Each themed block has its own try, so a missing
     * theme value only leaves that one element unstyled. The badge colours and cart-visibility
     * checks are not wrapped, so a null in those paths throws out of onCreateView.
     */
    private fun _setUiColor(root: View) {
        _tootlbarHeading = root.findViewById(R.id._tootlbarHeading)
        _relativeToolbar = root.findViewById(R.id._relativeToolbar)
        _imageBack = root.findViewById(R.id._imageBack)
        _recyclerProductCategory = root.findViewById(R.id._recyclerProductCategory)
        relateCart = root.findViewById(R.id.relateCart)
        _toolbarwebview = root.findViewById(R.id._toolbarwebview)
        cartMarker = root.findViewById<TextView>(R.id.cartMarker)
        _imageSearch = root.findViewById<ImageView>(R.id._imageSearch)
        imageCartIcon = root.findViewById<ImageView>(R.id.imageCartIcon)
        relateBack = root.findViewById<RelativeLayout>(R.id.relateBack)
        // The toolbar back button runs the same logic as the back-press callback registered in
        // onCreate.
        relateBack!!.setOnClickListener {
            try {
                
                // when button back press ,  our front fragment is empty , otherwise fragment moved back
                parentFragmentManager.popBackStack()
            } catch (e: Exception) {
                try {
                    NewSharedPreference.getInstance().putString("pageTitle", "")
                    requireActivity().finish()
                } catch (e: Exception) {
                }
                return@setOnClickListener
            }
            try {
                val fm = parentFragmentManager
                val transaction = fm.beginTransaction()
                val currentFragment = fm.findFragmentByTag("myordersfirst")
                transaction.remove(currentFragment!!)
            } catch (e: Exception) {
            }
            
        }
        // The badge background is tinted through a DrawableCompat wrapper so the tint also applies
        // on older platform versions. The colour goes through Helper.colorcodeverify, like the
        // text colour below.
        val unwrappedDrawable = cartMarker!!.background
        val wrappedDrawable = DrawableCompat.wrap(unwrappedDrawable)
        DrawableCompat.setTint(
            wrappedDrawable,
            Color.parseColor(
                Helper.colorcodeverify(NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.product_settings!!.cart_badge_counter_bg_colour.toString())
            )
        )
        cartMarker!!.setTextColor(
            Color.parseColor(
                Helper.colorcodeverify(
                    NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.product_settings!!.cart_badge_counter_text_colour.toString()
                )
            )
        )
        try {
            // Category names come HTML-escaped, so "&amp;" is turned back into "&". A null name
            // leaves the heading empty.
            _tootlbarHeading!!.text = _categoryName!!.replace("&amp;", "&")
        } catch (e: Exception) {

        }
        // Cached for the header colour and tint blocks below. Those blocks read
        // header_primary_color, header_secondary_color and their object forms from it.
        baseStyle = NewSharedPreference.getInstance().selectedNewStore!!.theme!!.base_style
        
        try {
            
            // A non-empty portal_data paints the toolbar through the WebView. An empty one gives a
            // solid header_primary_color background. If any link in the chain is null, the !!
            // throws and the catch falls back to the same solid colour.
            val portalData =
                baseStyle!!.header_primary_color_object!!.portal_data!!
            
            
            if (portalData.isEmpty()) {
                _relativeToolbar!!.setBackgroundColor(
                    Color.parseColor(
                        Helper.colorcodeverify(
                            baseStyle?.header_primary_color
                        )
                    )
                )
            } else {
                // The raw portal_data value is placed as the CSS background of the body. Whatever
                // the theme stores there is used as-is, without being checked.
                val editedString =
                    "<body style=\"background:" + baseStyle!!.header_primary_color_object!!.portal_data!! + ";</body>"
                
                
                _toolbarwebview!!.visibility = View.VISIBLE
                val stringBuilder = "<html><body>" + editedString + "<p style=\"color:green;\"></p>\n" + "</body></html>"
                // The markup is loaded as UTF-8 text/html, and the WebView is made visible just
                // before so it shows over the toolbar area.
                _toolbarwebview!!.loadDataWithBaseURL("", stringBuilder, "text/html", "UTF-8", null)
                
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
            // Picks the tint for the back, cart and search icons and the heading. If the first
            // colour in header_secondary_color_object has no hex, the plain header_secondary_color
            // is used. Otherwise a colour is built from that entry's alpha and hex.
            if (baseStyle?.header_secondary_color_object!!.app_data!!.colors!!.get(0).hex.isNullOrEmpty()) {
                _imageBack!!.drawable.setTint(
                    Color.parseColor(
                        Helper.colorcodeverify(
                            baseStyle!!.header_secondary_color.toString()
                        )
                    )
                )
                imageCartIcon!!.drawable.setTint(
                    Color.parseColor(
                        Helper.colorcodeverify(
                            baseStyle!!.header_secondary_color.toString()
                        )
                    )
                )
                _imageSearch!!.drawable.setTint(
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
                
                // Turns the alpha into a whole percentage. For example, alpha 0.5 gives 0.5 / 1 *
                // 100 = 50.0, which "%.0f" formats as "50", and 0.255 rounds to "26".
                val format = String.format(
                    "%.0f",
                    baseStyle?.header_secondary_color_object!!.app_data!!.colors!!.get(
                        0
                    ).alpha.toString().toDouble() / 1 * 100
                )
                // The hex digits without the leading "#". For example, "#1A2B3C" becomes "1A2B3C".
                val str_replace =
                    baseStyle?.header_secondary_color_object!!.app_data!!.colors!!.get(
                        0
                    ).hex.toString().replace("#", "")
                val alpha =
                    baseStyle?.header_secondary_color_object!!.app_data!!.colors?.get(
                        0
                    )!!.alpha.toString()
                // Joins the result of Utils.ChangeAlphavalue for the percentage with the six hex
                // digits. The result goes through Helper.colorcodeverify before parsing, like
                // every other colour here.
                val colorCode = Utils.ChangeAlphavalue(format) + str_replace
                
                _imageBack!!.drawable.setTint(
                    Color.parseColor(
                        Helper.colorcodeverify(
                            colorCode
                        )
                    )
                )
                imageCartIcon!!.drawable.setTint(
                    Color.parseColor(
                        Helper.colorcodeverify(
                            colorCode
                        )
                    )
                )
                _imageSearch!!.drawable.setTint(
                    Color.parseColor(
                        Helper.colorcodeverify(
                            colorCode
                        )
                    )
                )
                _tootlbarHeading!!.setTextColor(
                    Color.parseColor(
                        Helper.colorcodeverify(
                            colorCode
                        )
                    )
                )
                
            }
        } catch (e: Exception) {
            // Reached when the colour object chain is null, when the colours list is empty (get(0)
            // throws), or when the alpha is not a number. All four elements then fall back to
            // header_secondary_color.
            try {
                
                _imageBack!!.drawable.setTint(
                    Color.parseColor(
                        Helper.colorcodeverify(
                            baseStyle!!.header_secondary_color.toString()
                        )
                    )
                )
                imageCartIcon!!.drawable.setTint(
                    Color.parseColor(
                        Helper.colorcodeverify(
                            baseStyle!!.header_secondary_color.toString()
                        )
                    )
                )
                _imageSearch!!.drawable.setTint(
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
            } catch (e: Exception) {
            }
        }
        try {
            // The font file name is header_font_name plus ".ttf", looked up under assets/fonts.
            // For example, "Roboto" loads "fonts/Roboto.ttf". A missing asset or a null name makes
            // createFromAsset throw, and the heading keeps its default typeface.
            val font: String =
                NewSharedPreference.getInstance().selectedNewStore!!.theme!!.base_style!!.header_font_name + ".ttf"
            val tf =
                Typeface.createFromAsset(requireActivity().assets, "fonts/$font")
            _tootlbarHeading!!.setTypeface(tf)
            
        } catch (e: Exception) {
        }
        
        // cart icon visibility
        if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.product_settings!!.enable_cart_badge == 0
            || NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.product_settings!!.enable_web_view_interface_bool == 1
            || NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.general_settings!!.disable_login_signup_module != 0
        ) {
            relateCart!!.visibility = View.GONE
        } else {
            relateCart!!.visibility = View.VISIBLE
        }
        
        try {
            
            // Before opening the cart, the click checks a bottom-navigation item so the nav bar
            // matches. The index of the last item whose item_type is "cart" picks the menu id by
            // position, not by type. So a cart item at index 2 checks action_category. An index
            // above 4, or no cart item (isBottom stays ""), checks nothing.
            relateCart!!.setOnClickListener(View.OnClickListener {
                try {
                    Log.e("isStatusBottom", "true")
                    var isBottom: String? = ""
                    for (i in 0 until NewSharedPreference.getInstance()
                        .selectedNewStore!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!!.size) {
                        if (NewSharedPreference.getInstance()
                                .selectedNewStore!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!![i].item_type == "cart"
                        ) {
                            Log.e("isBottom", i.toString())
                            isBottom = i.toString()
                        } else {
                            Log.e("isBottom", "2")
                        }
                    }
                    if (isBottom != null) {
                        when (isBottom) {
                            "0" -> {
                                (activity as NewMainActivity).navigationView!!.menu.findItem(
                                    R.id.action_home
                                ).setChecked(true)
                            }
                            "1" -> {
                                (activity as NewMainActivity).navigationView!!.menu.findItem(
                                    R.id.action_search
                                ).setChecked(true)
                            }
                            "2" -> {
                                (activity as NewMainActivity).navigationView!!.menu.findItem(
                                    R.id.action_category
                                ).setChecked(true)
                            }
                            "3" -> {
                                (activity as NewMainActivity).navigationView!!.menu.findItem(
                                    R.id.action_cart
                                ).setChecked(true)
                            }
                            "4" -> {
                                (activity as NewMainActivity).navigationView!!.menu.findItem(
                                    R.id.action_account
                                ).setChecked(true)
                            }
                        }
                    }
                    
                    // Sets "isBottom" to "1" before the cart fragment is added.
                    NewSharedPreference.getInstance().putString("isBottom", "1")
                    val fragment: Fragment
                    fragment = CustomerCartFragment()
                    
                    // The cart fragment is added, not swapped in, on top of this one in
                    // homeContainer and pushed to the back stack. Back then pops it and reveals
                    // this level again, which triggers onResume and a badge refresh.
                    val fm: FragmentManager = requireFragmentManager()
                    
                    val bundle = Bundle()
                    bundle.putString(
                        "iv_back",
                        "yes"
                    )
                    // set Fragmentclass Arguments
                    fragment.setArguments(bundle)
                    val ft: FragmentTransaction = fm.beginTransaction()
                    val count = fm.backStackEntryCount
                    ft.addToBackStack(null)
                    ft.add(R.id.homeContainer, fragment, "FirstFragment")
                    ft.commit()
                    
                    
                } catch (e: java.lang.Exception) {
                    try {
                        // Fallback when the fragment route throws. The same "iv_back" flag is
                        // sent, but nested as a Bundle under the "extra" key rather than as
                        // fragment arguments.
                        val cartIntent = Intent(
                            context,
                            CustomerCartActivity::class.java
                        )
                        
                        val bundle = Bundle()
                        bundle.putString(
                            "iv_back",
                            "yes"
                        )
                        cartIntent.putExtra("extra", bundle)
                        
                        startActivity(cartIntent)
                    } catch (e: java.lang.Exception) {
                    }
                }
                
            })
        } catch (e: Exception) {
        
        }
        
        _floatingMyApps = root.findViewById(R.id._floatingMyApps) as FloatingActionButton?
        try {
            if (wacApp.IS_DEMO == true) {
                _floatingMyApps!!.visibility = View.GONE
            } else {
                _floatingMyApps!!.visibility = View.GONE
            }
        } catch (ex: Exception) {
            _floatingMyApps!!.visibility = View.GONE
        }
        
        _floatingMyApps!!.setOnClickListener {
            (requireActivity().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator).vibrate(80)
            // With a stored portal session, opens Portal_MyApps_Activity with CLEAR_TOP and
            // NEW_TASK, then finishes the current activity.
            if (NewSharedPreference.getInstance().getBoolean(Constants.IS_PORTAL_SESSION)) {     // Check login session
                val homeIntent = Intent(requireActivity(), Portal_MyApps_Activity::class.java)
                homeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(homeIntent)
                requireActivity().finish()
            } else {
                val accountSettingsIntent = Intent(requireActivity(), Portal_Login_Activity::class.java)
                accountSettingsIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
                requireActivity().finish()
            }
        }
    }
    
    /**
     * Fills the adapter with the children of the category this fragment was opened for, then sets
     * up the RecyclerView. It depends on the indexes that earlier levels saved in
     * NewSharedPreference, and on the full category tree saved as JSON.
     */
    private fun setListValue() {
        
        // The raw name is set first, so that a null _categoryName (where replace would throw)
        // still leaves the heading set. The next line replaces it with the unescaped form when it
        // can.
        _tootlbarHeading!!.text = _categoryName
        try {
            _tootlbarHeading!!.text = _categoryName!!.replace("&amp;", "&")
        } catch (e: Exception) {
        }
        
        var childCategories: List<CustomerCategoryResponseModel.Childrenes1>? = null
        // The whole category tree is stored as a JSON array string under "productCategoryResponse"
        // and parsed again on every call.
        val mainDatum: String =
            NewSharedPreference.getInstance().getString("productCategoryResponse")
        val gson = Gson()
        val obj: Array<CustomerCategoryResponseModel> =
            gson.fromJson(mainDatum, Array<CustomerCategoryResponseModel>::class.java)
        val newList: List<CustomerCategoryResponseModel> = obj.toList()

        // find the selected third-level category by its id and take its child list
        try {
            
            // Each top-level entry is walked along the same path:
            // children[FirstStep].childrens[positionc].childrens1[thirdStep]. For example, saved
            // steps "0", "2" and "1" reach children[0].childrens[2].childrens1[1], and if its
            // term_id equals _categoryId, its childrens2 becomes the list. An index out of range,
            // or a null on the path, throws inside the inner try, so only that entry is skipped.
            // Later matches overwrite earlier ones.
            for (i in newList.indices) {
                try {
                    
                    if (newList.get(i).children?.get(NewSharedPreference.getInstance()
                            .getString("FirstStep").toInt()
                        )
                            ?.childrens?.get(NewSharedPreference.getInstance().getString("positionc")
                            .toInt()
                    )?.childrens1?.get(NewSharedPreference.getInstance()
                        .getString("thirdStep").toInt()
                        )!!.term_id == _categoryId
                    ) {
                        childCategories = newList.get(i).children?.get(
                            NewSharedPreference.getInstance()
                                .getString("FirstStep").toInt()
                        )
                            ?.childrens?.get(NewSharedPreference.getInstance().getString("positionc")
                                .toInt()
                        )?.childrens1?.get(NewSharedPreference.getInstance().getString("thirdStep")
                            .toInt()
                        )?.childrens2!!
                        
                    }
                } catch (ex: Exception) {
                }
            }
        } catch (ex: Exception) {
        }
        
        try {
            // If nothing matched, childCategories is null, the !! throws, and the adapter keeps its empty list.
            customerProductListCategoryListSecondAdapter!!.updateAppList(childCategories!!, _position!!)
        } catch (e: java.lang.Exception) {
        }
        
        // Layout managers are set three times and only the last one stays in effect: a one-column
        // GridLayoutManager, which lays rows out like a vertical list.
        if (_recyclerProductCategory != null) {
            _recyclerProductCategory!!.setLayoutManager(
                LinearLayoutManager(
                    requireContext()
                )
            )
            _recyclerProductCategory!!.addItemDecoration(
                DividerItemDecoration(
                    _recyclerProductCategory!!.getContext(), DividerItemDecoration.HORIZONTAL
                )
            )
            _recyclerProductCategory!!.layoutManager =
                LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
            _recyclerProductCategory!!.setNestedScrollingEnabled(true)
            _recyclerProductCategory!!.setLayoutManager(
                GridLayoutManager(
                    requireContext(), 1
                )
            )
            // The adapter is attached after updateAppList, so the first layout pass already has
            // the found children.
            _recyclerProductCategory!!.setAdapter(customerProductListCategoryListSecondAdapter)
        }
    }
    
    /**
     * Called by the adapter with a category id, name, type and position. When position is 5, it
     * opens ProductListScreenFragment for that category id. For any other position, the position
     * is saved as "FourthStep" and CustomerProductCategoryFifthLevel is opened. The next level
     * then receives the same string argument keys ("value", "name", "position") that this fragment
     * reads. Any exception is swallowed, so a tap that fails to navigate does nothing.
     */
    override fun _categoryClickMethod(value: Int, name: String, type: Int, position: Int) {
        try {
            
            if (position == 5) {
                // The product list gets its title, an Int category id and an empty section name.
                // It is added under the tag "OpenProduct" on top of this fragment.
                val bundle = Bundle()
                bundle.putString(
                    Constants.TITLE,
                    name.toString()
                )
                bundle.putInt(
                    Constants.CATEGORY_ID,
                    value
                )
                bundle.putString(
                    Constants.SECTION_NAME,
                    ""
                )
                val allProductScreen_Fragment = ProductListScreenFragment()
                
                val fm: FragmentManager = requireFragmentManager()
                
                allProductScreen_Fragment.setArguments(bundle)
                
                val ft: FragmentTransaction = fm.beginTransaction()
                val count = fm.backStackEntryCount
                ft.addToBackStack(null)
                ft.add(R.id.homeContainer, allProductScreen_Fragment, "OpenProduct")
                ft.commit()
            } else {
                // Saved for the next level, which can follow this index deeper in the same tree.
                // For example, a tap at position 3 with id 88 stores "FourthStep" = "3" and passes
                // value "88".
                NewSharedPreference.getInstance().putString("FourthStep", position.toString())
                val fragment: Fragment
                val bundle = Bundle()
                bundle.putString("value", value.toString())
                bundle.putString("name", name)
                bundle.putString("type", type.toString())
                bundle.putString("position", position.toString())
                bundle.putString(
                    Constants.SECTION_NAME,
                    ""
                )
                
                fragment = CustomerProductCategoryFifthLevel()
                val fm: FragmentManager = requireFragmentManager()
                fragment.arguments = bundle
                val ft: FragmentTransaction = fm.beginTransaction()
                val count = fm.backStackEntryCount
                ft.addToBackStack(null)
                // Added over this fragment with a back-stack entry, so back returns here without
                // rebuilding this fragment's view.
                ft.add(R.id.homeContainer, fragment, "cartp")
                ft.commit()
            }
        } catch (e: java.lang.Exception) {
        }
        
    }
    
    /**
     * Refreshes the cart badge every time the fragment comes to the front, including after the
     * cart fragment above it is popped.
     */
    override fun onResume() {
        super.onResume()
        
        getDataFromCartTable()
    }
    
    /**
     * Reads all cart rows on the io scheduler and updates the badge. doOnNext sits before
     * observeOn, so it runs on the io thread. That is why view work is posted to a Handler, which
     * was created here on the main thread during onResume.
     */
    private fun getDataFromCartTable() {
        try {
            val mHandler: Handler? = Handler()
            val db: AppDataBase? = AppDataBase.getAppDatabase(requireContext())
            
            Observable.fromCallable {
                db?.roomDao()?.getProducts()
            }
                .doOnNext { rolesFromServer ->
                    mHandler?.post {
                        // Cleared on each read, so the list mirrors the table and does not grow
                        // across resumes.
                        arrCartData!!.clear()
                        
                        if (!rolesFromServer.isNullOrEmpty()) {
                            var qty = 0
                            
                            rolesFromServer?.forEach {
                                // Each row is copied field by field into a new CartTableEntity
                                // before being added to arrCartData.
                                val p = CartTableEntity(
                                    it.id,
                                    it.productID,
                                    it.productVariation,
                                    it.productNanme,
                                    it.productImage,
                                    it.productPrice,
                                    it.productSaleprice,
                                    it.stockQuantity,
                                    it.productManageStock,
                                    it.productSoldIndividually,
                                    it.productStatus,
                                    it.productOnsale,
                                    it.productQuantity,
                                    it.productCategory,
                                    it.productParent_id,
                                    it.productRewards,
                                    it.amsPriceToDisplay,
                                    it.variationId,
                                    it.status,
                                    it.virtual,
                                    it._productType,
                                    it._amsDiscountPercentage,
                                    it.regular_price,
                                    it._productRating,
                                    it._productDefault
                                )
                                
                                
                                qty += it.productQuantity.toInt()
                                
                                arrCartData!!.add(p)
                                
                                Log.e("string", arrCartData.toString())
                                // This runs inside the loop right after add, so the list is never
                                // empty at this point. The badge is rewritten for each row and
                                // ends at the row count. For example, three rows with quantities
                                // 2, 1 and 1 show "3", not 4.
                                if (arrCartData!!.isEmpty()) {
                                    cartMarker!!.visibility = View.GONE
                                } else {
                                    cartMarker!!.visibility = View.VISIBLE;
                                    cartMarker!!.text = arrCartData!!.size.toString();
                                }
                                
                            }
                        } else {
                            // A null or empty result from the table hides the badge.
                            cartMarker?.visibility = View.GONE
                        }
                    }
                    
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }
    
    companion object {
      
    }
}

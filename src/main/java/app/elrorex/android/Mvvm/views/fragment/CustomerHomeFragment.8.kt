package app.elrorex.android.Mvvm.views.fragment

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.elrorex.android.Mvvm.presenter.BlogClickInterface
import app.elrorex.android.Mvvm.presenter.ClickHomeBlog
import app.elrorex.android.Mvvm.presenter.ClickHomeBlogCategory
import app.elrorex.android.Mvvm.presenter.ClickHomeCart
import app.elrorex.android.Mvvm.presenter.ClickHomePageMore
import app.elrorex.android.Mvvm.presenter.ClickHomeProductCategory
import app.elrorex.android.Mvvm.presenter.ClickHomeSaleProductCategory
import app.elrorex.android.Mvvm.presenter.ClickIndividualProductCategory
import app.elrorex.android.Mvvm.presenter.PageClickInterface
import app.elrorex.android.Mvvm.presenter.WebviewclickAdapter
import app.elrorex.android.Mvvm.utils.NewSharedPreference
import app.elrorex.android.Mvvm.utils.wacApp
import app.elrorex.android.R

class CustomerHomeFragment : Fragment(), PageClickInterface, BlogClickInterface,
    ClickHomeProductCategory, ClickHomeSaleProductCategory, ClickHomeCart,
    ClickHomeBlog, ClickHomePageMore, ClickHomeBlogCategory, ClickIndividualProductCategory,
    WebviewclickAdapter {
    private var setup_home: Boolean? = false

    private var _relativeToolbar: RelativeLayout? = null
    private var relateBack: RelativeLayout? = null
    private var relateHamburger: RelativeLayout? = null
    private var relativeSearch: RelativeLayout? = null
    private var relateCart: RelativeLayout? = null
    private var relateClick: RelativeLayout? = null
    private var _searchIcon: ImageView? = null
    private var imageCartIcon: ImageView? = null
    private var _imageHamburger: ImageView? = null
    private var _tootlbarHeading: TextView? = null
    private var _productProgress: ProgressBar? = null

    // Binds the home screen views and shows or hides the toolbar, search, cart and hamburger
    // views according to the stored store settings, then attaches their click listeners.
    private fun initViews(view: View?) {
        _relativeToolbar = view!!.findViewById<RelativeLayout>(R.id._relativeToolbar) as RelativeLayout?
        relateBack = view!!.findViewById<RelativeLayout>(R.id.relateBack) as RelativeLayout?
        relateHamburger = view!!.findViewById<RelativeLayout>(R.id.relateHamburger) as RelativeLayout?
        relativeSearch = view!!.findViewById<RelativeLayout>(R.id.relativeSearch) as RelativeLayout?
        relateCart = view!!.findViewById<RelativeLayout>(R.id.relateCart) as RelativeLayout?
        relateClick = view!!.findViewById<RelativeLayout>(com.obvomex.baselibrary.R.id.relateClick) as RelativeLayout?
        _searchIcon = view!!.findViewById<ImageView>(R.id._searchIcon) as ImageView?
        imageCartIcon = view!!.findViewById<ImageView>(R.id.imageCartIcon) as ImageView?
        _imageHamburger = view!!.findViewById<ImageView>(R.id._imageHamburger) as ImageView?
        _tootlbarHeading = view!!.findViewById<TextView>(R.id._tootlbarHeading) as TextView?
        _tootlbarHeading!!.isClickable = false
        _tootlbarHeading!!.isEnabled = false

        try {
            // Any null along the store, theme or dashboard chain throws and is swallowed below,
            // leaving the header container and toolbar height as the layout defined them.
            if (NewSharedPreference.instance.selectedNewStore!!.theme!!.dashboard_screen!!.is_enable_header == 0) {
                // This looks up the container through the fragment's own view rather than the view
                // argument, so it throws if called before the fragment view is attached; the catch
                // below absorbs that.
                this.view!!.findViewById<RelativeLayout>(R.id._relativeFragment)!!.visibility =
                    View.GONE
                // With the header disabled the toolbar keeps a short 25sdp strip instead of the
                // full 70sdp height.
                _relativeToolbar!!.layoutParams.height =
                    requireActivity().resources.getDimensionPixelOffset(R.dimen._25sdp)
            } else {
                _relativeToolbar!!.layoutParams.height =
                    requireActivity().resources.getDimensionPixelOffset(R.dimen._70sdp)
                this.view!!.findViewById<RelativeLayout>(R.id._relativeFragment)!!.visibility =
                    View.VISIBLE
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        relateBack!!.visibility = View.GONE

        try {
            // An empty menu type with customer information disabled leaves the hamburger hidden
            // and instead repositions the click area; any other combination shows the hamburger.
            if (NewSharedPreference.instance.selectedNewStore!!.theme!!.app_settings!!.menu!!.menu_type == "") {
                // The flag is parsed from its string form, so a non-numeric value throws
                // NumberFormatException and the hamburger keeps its layout visibility.
                if (Integer.parseInt(NewSharedPreference.instance.selectedNewStore!!.theme!!.app_settings!!.customer_information!!.enable_customer_information_bool.toString()) == 0) {
                    var lparams =
                        _tootlbarHeading!!.layoutParams as? ViewGroup.MarginLayoutParams
                    // This reassigns the heading's existing params unchanged; the new
                    // RelativeLayout params below go only to the click area.
                    _tootlbarHeading!!.setLayoutParams(lparams)
                    lparams =
                        RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.MATCH_PARENT
                        )
                    // Margins are raw pixels, not dp, so the offset varies with screen density.
                    lparams.setMargins(20, 40, 0, 0)
                    relateClick!!.setLayoutParams(lparams)
                } else {
                    relateHamburger!!.visibility = View.VISIBLE
                }
            } else {
                relateHamburger!!.visibility = View.VISIBLE
            }
        } catch (e: Exception) {

        }

        try {
            // Search is shown when either product or post search is enabled; every other value,
            // including unexpected ones, hides it.
            if (NewSharedPreference.instance.selectedNewStore!!.theme!!.dashboard_screen!!.is_enable_products_search == 1) {
                relativeSearch!!.visibility = View.VISIBLE
            } else if (NewSharedPreference.instance.selectedNewStore!!.theme!!.dashboard_screen!!.is_enable_posts_search == 1) {
                relativeSearch!!.visibility = View.VISIBLE
            } else if (NewSharedPreference.instance.selectedNewStore!!.theme!!.dashboard_screen!!.is_enable_products_search == 0 && NewSharedPreference.instance.selectedNewStore!!.theme!!.dashboard_screen!!.is_enable_posts_search == 0) {
                relativeSearch!!.visibility = View.GONE
            } else {
                relativeSearch!!.visibility = View.GONE
            }
        } catch (e: Exception) {

        }

        try {
            // The cart is hidden unless the badge is enabled; after that it shows only for service
            // 5, and when login/signup is disabled with the web view interface enabled it is
            // hidden regardless of service.
            if (NewSharedPreference.instance.selectedNewStore!!.theme!!.app_settings!!.product_settings!!.enable_cart_badge != 1) {
                relateCart!!.visibility = View.GONE
            } else {
                // The string form of service is compared to "5", so this branch runs only when
                // service is 5, and the inner check against 2 therefore always falls through to
                // showing the cart.
                if ("${NewSharedPreference.instance.selectedNewStore!!.service}" == "5") {
                    if (NewSharedPreference.instance.selectedNewStore!!.service == 2) {
                        relateCart!!.visibility = View.GONE
                    } else {
                        relateCart!!.visibility = View.VISIBLE
                    }
                } else {
                    if (NewSharedPreference.instance.selectedNewStore!!.theme!!.app_settings!!.general_settings!!.disable_login_signup_module != 0) {
                        if (NewSharedPreference.instance.selectedNewStore!!.theme!!.app_settings!!.product_settings!!.enable_web_view_interface_bool != 0) {
                            relateCart!!.visibility = View.GONE
                        } else {
                            if (NewSharedPreference.instance.selectedNewStore!!.service == 5) {
                                relateCart!!.visibility = View.VISIBLE
                            } else {
                                relateCart!!.visibility = View.GONE
                            }
                        }
                    } else {
                        if (NewSharedPreference.instance.selectedNewStore!!.service == 5) {
                            relateCart!!.visibility = View.VISIBLE
                        } else {
                            relateCart!!.visibility = View.GONE
                        }
                    }
                }
            }
        } catch (e: Exception) {

        }
        // Listeners are attached after the visibility checks and outside the try blocks, so these
        // views must exist in the layout or the non-null assertions throw here.
        relateHamburger!!.setOnClickListener { v -> onHamburgerClick(v) }
        relativeSearch!!.setOnClickListener { v -> onSearchClick(v) }
        relateCart!!.setOnClickListener { v -> onCartClick(v) }


        // The heading is tappable only in demo builds; the listener is set either way but a
        // disabled view does not deliver clicks.
        if (wacApp.IS_DEMO) {
            _tootlbarHeading!!.isClickable = true
            _tootlbarHeading!!.isEnabled = true
        } else {
            _tootlbarHeading!!.isClickable = false
            _tootlbarHeading!!.isEnabled = false
        }
        _tootlbarHeading!!.setOnClickListener { v -> onHeadingClick(v) }
    }

    /**
     * Marks the home setup as done before observing dashboard data, so anything reading setup_home
     * during observation sees it as true.
     */
    private fun onAdaptersReady() {
        setup_home = true
        // _productProgress is never bound in initViews, so this throws unless it is assigned
        // elsewhere first.
        _productProgress!!.visibility = View.GONE
        observeDashBaordData()
    }

    private fun onWebviewSetup() {
        // The flag is stored before observing so the dashboard observer can tell the web view path
        // apart from the adapter path.
        NewSharedPreference.instance.putString("isLoadWebview", "1")
        observeDashBaordData()
    }
}

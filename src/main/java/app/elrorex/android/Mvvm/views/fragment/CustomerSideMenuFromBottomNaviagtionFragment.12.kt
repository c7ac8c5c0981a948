package app.elrorex.android.Mvvm.views.fragment

import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.fragment.app.Fragment
import app.elrorex.android.Mvvm.presenter.DefaultMenuClick
import app.elrorex.android.Mvvm.presenter.MenuClickICategoryInterface
import app.elrorex.android.Mvvm.presenter.MenuClickIncludeInterface
import app.elrorex.android.Mvvm.presenter.MenuClickInterface
import app.elrorex.android.Mvvm.utils.Constants
import app.elrorex.android.Mvvm.utils.NewSharedPreference
import app.elrorex.android.Mvvm.views.activity.MainActivity.NewMainActivity
import app.elrorex.android.Mvvm.views.activity.ProductActivity.ui.main.ProductListScreenFragment
import app.elrorex.android.R

class CustomerSideMenuFromBottomNaviagtionFragment : Fragment(), MenuClickInterface
        , MenuClickIncludeInterface, View.OnClickListener, MenuClickICategoryInterface, DefaultMenuClick {

    // Routes a menu item to the screen for its itemType, stacking that screen on
    // R.id.homeContainer with addToBackStack(null) so Back returns here. Any exception anywhere in
    // routing is caught below and only printed, so an unknown or failing item leaves the current
    // screen unchanged with no message to the user.
    override fun defaultItemMenuClick(itemType: String, slug: String, post_type: String, invidual_selected_item_id: String, item_title: String, rest_base: String, item_name: String, web_view_url: String, show_app_header: String, show_web_view_header: String, show_web_view_footer: String, hide_html_element_by_class: String, hide_html_element_by_id: String) {
        try {
            // "FromBottom" is cleared first so a value left by an earlier navigation does not
            // reach the next screen; some branches below set it again before committing.
            NewSharedPreference.getInstance().putString("FromBottom", "")
            when (itemType) {
                "profile" -> {
                    // Stays empty unless a bottom menu item has item_type "profile"; holds that
                    // item's index as a string, and the last match wins if several items qualify.
                    var isBottomSearch = "";
                    try {
                        // find the bottom tab that shows the profile so it can be highlighted
                        for (i in 0 until NewSharedPreference.getInstance().selectedNewStore?.theme?.app_settings?.app_bottom_menu?.bottom_menu_items?.size!!) {
                            if (NewSharedPreference.getInstance().selectedNewStore?.theme?.app_settings?.app_bottom_menu?.bottom_menu_items?.get(
                                    i
                                )?.item_type == "profile"
                            ) {
                                Log.e("isBottom", i.toString())
                                NewSharedPreference.getInstance().putString("FromBottom", "1");
                                isBottomSearch = i.toString()
                            } else {
                                Log.e("isBottom", "2")
                            }
                        }
                        // Index maps to tab by position: 0 home, 1 search, 2 category, 3 cart, 4
                        // account. An index of 5 or more matches no case, so no tab is checked.
                        when (isBottomSearch) {
                            "0" -> {
                                (activity as NewMainActivity).navigationView?.menu?.findItem(R.id.action_home)!!.isChecked =
                                    true
                            }
                            "1" -> {
                                (activity as NewMainActivity).navigationView?.menu?.findItem(R.id.action_search)!!.isChecked =
                                    true
                            }
                            "2" -> {
                                (activity as NewMainActivity).navigationView?.menu?.findItem(R.id.action_category)!!.isChecked =
                                    true
                            }
                            "3" -> {
                                (activity as NewMainActivity).navigationView?.menu?.findItem(R.id.action_cart)!!.isChecked =
                                    true
                            }
                            "4" -> {
                                (activity as NewMainActivity).navigationView?.menu?.findItem(R.id.action_account)!!.isChecked =
                                    true
                            }

                        }

                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    // These flags are written in their own try so a failure here cannot stop the
                    // account screen from opening.
                    try {
                        NewSharedPreference.getInstance().putString("isBottom", "1");
                        NewSharedPreference.getInstance().putString("from", "sidemenu");
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    val fragment: Fragment? = CustomerMyAccountFragment()
                    val fragmentManager = fragmentManager
                    val transaction =
                        fragmentManager!!.beginTransaction()
                    val bundle = Bundle()
                    // The back arrow is requested only when profile is also reachable from the
                    // bottom menu; otherwise the fragment gets no arguments at all.
                    if (!isBottomSearch.equals("")) {
                        bundle.putString("iv_back", "yes");
                        fragment!!.setArguments(bundle)
                    }
                    transaction.addToBackStack(null)

                    // add() keeps the current fragment under the new one, so both views stay in
                    // the container until Back pops the transaction.
                    transaction.add(R.id.homeContainer, fragment!!, "FirstFragment")
                    transaction.commit()
                }
                "orders" -> {
                    NewSharedPreference.getInstance().putString("FromMenu", "1")
                    val fragment: Fragment? = CustomerMyOrdersFragment()
                    val fragmentManager = fragmentManager
                    val transaction =
                        fragmentManager!!.beginTransaction()
                    transaction.addToBackStack(null)
                    transaction!!.add(R.id.homeContainer, fragment!!, "FirstFragment")
                    transaction.commit()
                }
                "cart" -> {
                    val bundle = Bundle()
                    bundle.putString("iv_back", "yes");
                    val fragment = CustomerCartFragment()
                    val fragmentManager = fragmentManager
                    fragment.arguments = bundle
                    val fragmentTransaction =
                        fragmentManager!!.beginTransaction()
                    fragmentTransaction.addToBackStack(null)
                    fragmentTransaction.add(
                        R.id.homeContainer,
                        fragment,
                        "FirstFragment"
                    )
                    fragmentTransaction.commit()
                }
                "main_menu" -> {
                    // Unlike the other branches this uses replace(), so the existing fragments in
                    // the container are removed and a fresh copy of this menu is shown.
                    val fragment: Fragment? = CustomerSideMenuFromBottomNaviagtionFragment()
                    val fragmentManager = fragmentManager
                    val transaction =
                        fragmentManager!!.beginTransaction()
                    transaction.addToBackStack(null)
                    transaction.replace(R.id.homeContainer, fragment!!, "FirstFragment")
                    transaction.commit()
                }
                "home" -> {
                    var primeFragmentHome: Fragment? = null
                    primeFragmentHome =
                        CustomerHomeFragment()
                    val fragment: Fragment? = primeFragmentHome
                    val fragmentManager = fragmentManager
                    val transaction =
                        fragmentManager!!.beginTransaction()
                    transaction.addToBackStack(null)
                    transaction!!.add(R.id.homeContainer, fragment!!, "FirstFragment")
                    transaction.commit()
                }
                "pages" -> {
                    val bundle = Bundle()
                    NewSharedPreference.getInstance().putString("isBottom","1")
                    bundle.putString("iv_back", "")
                    bundle.putString("itemname", item_name.toString())
                    val fragment: Fragment = CustomerAllPagesFragment()
                    val fragmentManager = fragmentManager
                    fragment.arguments = bundle
                    val transaction = fragmentManager!!.beginTransaction()
                    // commentload is read but not used by the rest of this branch.
                    val commentload = fragmentManager.backStackEntryCount
                    transaction.addToBackStack(null)
                    transaction.add(R.id.homeContainer, fragment, "OpenBlog")
                    transaction.commit()
                }
                "product_categories" -> {
                    // "from" is set to "home" here although the request came from this menu;
                    // screens that read "from" see the same value as a home-screen entry.
                    NewSharedPreference.getInstance().putString("from", "home");
                    // requireFragmentManager() throws IllegalStateException when the fragment is
                    // not attached; the outer catch then swallows it.
                    val fragmentManager = requireFragmentManager()
                    // This first transaction is begun but never committed; only the one begun
                    // later in this branch is committed.
                    val fragmentTransaction = fragmentManager.beginTransaction()
                    val bundle = Bundle()
                    bundle.putString("iv_back", "yes");
                    NewSharedPreference.getInstance().putString("isBottom","1")
                    val fragment: Fragment =
                        CustomerProductCategoryFragment()
                    val fragmentmanager = fragmentManager
                    fragment.arguments = bundle
                    val transaction = fragmentmanager!!.beginTransaction()
                    val commentload = fragmentmanager.backStackEntryCount
                    transaction.addToBackStack(null)
                    transaction.add(R.id.homeContainer, fragment, "myorders")
                    transaction.commit()
                }
                "product_search" -> {
                    NewSharedPreference.getInstance().putString("isBottom","1")
                    NewSharedPreference.getInstance().putString("FromMenu","1")
                    NewSharedPreference.getInstance().putString("from","home");
                    val fragmentManager = requireFragmentManager()
                    val fragmentTransaction = fragmentManager.beginTransaction()
                    val bundle = Bundle()
                    bundle.putString("iv_back", "yes");
                    val fragment: Fragment = CustomerBlogSearchFragment()
                    val fragmentmanager = fragmentManager
                    fragment.arguments = bundle
                    val transaction = fragmentmanager!!.beginTransaction()
                    val commentload = fragmentmanager.backStackEntryCount
                    transaction.addToBackStack(null)
                    transaction.add(R.id.homeContainer, fragment, "FirstFragmentHome")
                    transaction.commit()
                }
                "post_categories" -> {
                    NewSharedPreference.getInstance().putString("isBottom","1")
                    val bundle = Bundle()
                    bundle.putString("iv_back", "yes");
                    bundle.putString(Constants.SECTION_NAME_LABEL, item_name)
                    bundle.putString(Constants.SECTION_NAME, item_name)
                    val fragment: Fragment =
                        CustomerBlogCategoryFragment()
                    val fragmentmanager = fragmentManager
                    fragment.arguments = bundle
                    val transaction = fragmentmanager!!.beginTransaction()
                    val commentload = fragmentmanager.backStackEntryCount
                    transaction.addToBackStack(null)
                    transaction.add(R.id.homeContainer, fragment, "OpenBlog")
                    transaction.commit()

                }
                "post_search" -> {
                    NewSharedPreference.getInstance().putString("isBottom","1")
                    NewSharedPreference.getInstance().putString("FromMenu","1")
                    NewSharedPreference.getInstance().putString("from","home");
                    val fragmentManager = requireFragmentManager()
                    val fragmentTransaction = fragmentManager.beginTransaction()
                    val bundle = Bundle()
                    bundle.putString("iv_back", "yes");
                    val fragment: Fragment = CustomerBlogSearchFragment()
                    val fragmentmanager = fragmentManager
                    fragment.arguments = bundle
                    val transaction = fragmentmanager!!.beginTransaction()
                    val commentload = fragmentmanager.backStackEntryCount
                    transaction.addToBackStack(null)
                    transaction.add(R.id.homeContainer, fragment, "FirstFragmentHome")
                    transaction.commit()
                }
                "web_view" -> {

                    val primeFragmentHome: Fragment

                    val b = Bundle()
                    b.putString("iv_back", "yes")
                    b.putString("link", "https://" + web_view_url)
                    b.putString("showheader", show_app_header)
                    b.putString("showwebsiteheader", show_web_view_header)
                    b.putString("showwebsitefooter", show_web_view_footer)
                    b.putString("elementbyclass", hide_html_element_by_class)
                    b.putString("elementbyid", hide_html_element_by_id)
                    primeFragmentHome = CustomerPageDetailsCustomFragment()
                    primeFragmentHome.setArguments(b)
                    val fragment: Fragment? = primeFragmentHome
                    val fragmentManager = fragmentManager
                    val transaction =
                        fragmentManager!!.beginTransaction()
                    val commentload = fragmentManager.backStackEntryCount
                    transaction.addToBackStack(null)
                    transaction.add(R.id.homeContainer, fragment!!, "webview156")
                    transaction.commit()
                }
                "settings" -> {
                    val bundle = Bundle()
                        bundle.putString("iv_back", "yes")

                    val fragment: Fragment =
                        CustomerSettingsFragment()
                    val fragmentmanager = fragmentManager
                    fragment.arguments = bundle
                    val transaction = fragmentmanager!!.beginTransaction()
                    val commentload = fragmentmanager.backStackEntryCount
                    transaction.addToBackStack(null)
                    transaction.add(R.id.homeContainer, fragment, "OpenBlog")
                    transaction.commit()
                }
                "post_type" -> if (post_type == "posts" || slug == "post") {
                    // The id is parsed as a Double so that any numeric text counts; an empty or
                    // non-numeric id stays 0.0 and selects the list screen instead of a single
                    // item.
                    var _itemId = 0.0
                    try {
                        if (!invidual_selected_item_id.equals("")) {
                            _itemId = invidual_selected_item_id.toDouble()
                            Log.e("_itemId", _itemId.toString())
                        }
                    } catch (e: Exception) {
                        // not a number: treated as no single item selected
                    }
                    // A nonzero id opens one item's detail screen; its id and title are saved to
                    // preferences because the detail screen is given no arguments.
                    if (_itemId != 0.0) {
                        NewSharedPreference.getInstance().putString("FromBottom", "")
                        NewSharedPreference.getInstance().putString("FromMenu", "1")
                        NewSharedPreference.getInstance().putString(Constants.slug, slug)
                        NewSharedPreference.getInstance().putString(Constants.itemId, invidual_selected_item_id)
                        NewSharedPreference.getInstance().putString(Constants.item_title, item_title)
                        NewSharedPreference.getInstance().putString(Constants.rest_base, rest_base)
                        NewSharedPreference.getInstance().putString(Constants.item_name, item_name)
                        NewSharedPreference.getInstance().putString(Constants.post_type, post_type)
                        // Posts use the native detail screen unless enable_web_view_interface_bool
                        // equals 1. Any null along the settings chain throws, and the outer catch
                        // then prevents navigation.
                        val fragment: Fragment = if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.post_settings!!.enable_web_view_interface_bool != 1) {
                            CustomerBlogDetailsFragment()
                        } else {
                            CustomerBlogDetailsCustomFragment()
                        }
                        val fragmentManager = fragmentManager
                        val transaction =
                            fragmentManager!!.beginTransaction()
                        transaction.addToBackStack(null)
                        transaction.add(R.id.homeContainer, fragment, "FirstFragment")
                        transaction.commit()
                    } else {
                        NewSharedPreference.getInstance().putString("FromBottom", "")
                        NewSharedPreference.getInstance().putString("FromMenu", "1")
                        NewSharedPreference.getInstance().putString(Constants.slug, slug)
                        NewSharedPreference.getInstance().putString(Constants.rest_base, rest_base)
                        NewSharedPreference.getInstance().putString(Constants.item_name, item_name)
                        NewSharedPreference.getInstance().putString(Constants.post_type, post_type)
                        Log.e(
                            "testRestbase1",
                            NewSharedPreference.getInstance().getString(Constants.rest_base)
                        )
                        // List mode saves slug, rest_base, item_name and post_type only; the
                        // itemId and item_title left from an earlier selection stay in
                        // preferences.
                        val fregment = CustomerPostTypeFregment()
                        val fragmentManager = fragmentManager
                        val fragmentTransaction =
                            fragmentManager!!.beginTransaction()
                        fragmentTransaction.addToBackStack(null)
                        fragmentTransaction.add(R.id.homeContainer, fregment, "FirstFragment")
                        fragmentTransaction.commit()
                    }
                } else if (post_type == "product" || slug == "product") {
                    // Same parsing rule as for posts: "12" gives 12.0 and opens the single
                    // product; "", "abc" or "0" give 0.0 and open the list.
                    var _itemId = 0.0
                    try {
                        if (!invidual_selected_item_id.equals("")) {
                            _itemId = invidual_selected_item_id.toDouble()
                            Log.e("_itemId", _itemId.toString())
                        }
                    } catch (e: Exception) {
                        // not a number: treated as no single item selected
                    }
                    if (_itemId != 0.0) {
                        NewSharedPreference.getInstance().putString("FromMenu", "1")
                        NewSharedPreference.getInstance().putString(Constants.slug, slug)
                        NewSharedPreference.getInstance().putString(Constants.itemId, invidual_selected_item_id)
                        NewSharedPreference.getInstance().putString(Constants.item_title, item_title)
                        NewSharedPreference.getInstance().putString(Constants.rest_base, rest_base)
                        NewSharedPreference.getInstance().putString(Constants.item_name, item_name)
                        NewSharedPreference.getInstance().putString(Constants.post_type, post_type)
                        val fragment: Fragment
                        // Product settings are checked separately from post settings, and
                        // "FromBottom" records which screen was chosen: "10" for the native
                        // product detail screen, empty for the web-view one.
                        if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.product_settings!!.enable_web_view_interface_bool != 1) {
                            NewSharedPreference.getInstance().putString("FromBottom", "10")
                            fragment = CustomerProductDetailsFragment()
                        } else {
                            NewSharedPreference.getInstance().putString("FromBottom", "")
                            fragment = CustomerBlogDetailsCustomFragment()
                        }
                        val fragmentManager = fragmentManager
                        val transaction =
                            fragmentManager!!.beginTransaction()
                        transaction.addToBackStack(null)
                        transaction.add(R.id.homeContainer, fragment, "FirstFragment")
                        transaction.commit()
                    } else {
                        NewSharedPreference.getInstance().putString("FromMenu", "1")
                        // "FromBottom" is set to "1" for the product list, unlike the posts list,
                        // which clears it.
                        NewSharedPreference.getInstance().putString("FromBottom", "1")
                        NewSharedPreference.getInstance().putString(Constants.slug, slug)
                        NewSharedPreference.getInstance().putString(Constants.rest_base, rest_base)
                        NewSharedPreference.getInstance().putString(Constants.item_name, item_name)
                        NewSharedPreference.getInstance().putString(Constants.post_type, post_type)
                        val fregment = CustomerPostTypeFregment()
                        val fragmentManager = fragmentManager
                        val fragmentTransaction =
                            fragmentManager!!.beginTransaction()
                        fragmentTransaction.addToBackStack(null)
                        fragmentTransaction.add(R.id.homeContainer, fregment, "FirstFragment")
                        fragmentTransaction.commit()
                    }
                } else if (post_type == "page" || slug == "page") {
                    var _itemId = 0.0
                    try {
                        if (!invidual_selected_item_id.equals("")) {
                            _itemId = invidual_selected_item_id.toDouble()
                            Log.e("_itemId", _itemId.toString())
                        }
                    } catch (e: Exception) {
                        // not a number: treated as no single item selected
                    }
                    if (_itemId != 0.0) {
                        NewSharedPreference.getInstance().putString("FromBottom", "")
                        NewSharedPreference.getInstance().putString("FromMenu", "1")
                        NewSharedPreference.getInstance().putString(Constants.slug, slug);
                        NewSharedPreference.getInstance().putString(Constants.itemId, invidual_selected_item_id)
                        NewSharedPreference.getInstance().putString(Constants.item_title, item_title)
                        NewSharedPreference.getInstance().putString(Constants.rest_base, rest_base)
                        NewSharedPreference.getInstance().putString(Constants.item_name, item_name)
                        NewSharedPreference.getInstance().putString(Constants.post_type, post_type)
                        // This flag is compared with the string "1", while post and product
                        // settings compare with the number 1. A cms_settings value of "1" selects
                        // the web-view detail screen.
                        val fragment: Fragment = if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.cms_settings!!.enable_web_view_interface_bool == "1") {
                            CustomerBlogDetailsCustomFragment()
                        } else {
                            CustomerPageDetailsFragment()
                        }
                        val fragmentManager = fragmentManager
                        val transaction =
                            fragmentManager!!.beginTransaction()
                        transaction.addToBackStack(null)
                        transaction.add(R.id.homeContainer, fragment, "FirstFragment")
                        transaction.commit()
                    } else {
                        NewSharedPreference.getInstance().putString("FromBottom", "")
                        NewSharedPreference.getInstance().putString("FromMenu", "1")
                        NewSharedPreference.getInstance().putString(Constants.slug, slug)
                        NewSharedPreference.getInstance().putString(Constants.rest_base, rest_base)
                        NewSharedPreference.getInstance().putString(Constants.item_name, item_name)
                        NewSharedPreference.getInstance().putString(Constants.post_type, post_type)
                        try {
                            // Looks for a bottom tab with item_type "post_type" and slug "page";
                            // the last matching index wins.
                            var isBottomSearch = "";
                            // find the bottom tab that lists pages so it can be highlighted
                            for (i in 0 until NewSharedPreference.getInstance().selectedNewStore?.theme?.app_settings?.app_bottom_menu?.bottom_menu_items?.size!!) {
                                if (NewSharedPreference.getInstance().selectedNewStore?.theme?.app_settings?.app_bottom_menu?.bottom_menu_items?.get(
                                        i
                                    )?.item_type == "post_type" && NewSharedPreference.getInstance().selectedNewStore?.theme?.app_settings?.app_bottom_menu?.bottom_menu_items?.get(
                                        i
                                    )?.slug == "page"
                                ) {
                                    Log.e("isBottom", i.toString())

                                    isBottomSearch = i.toString()
                                } else {
                                    Log.e("isBottom", "2")
                                }
                            }


                            // Same index-to-tab mapping as in the profile branch; indexes of 5 or
                            // more are not highlighted.
                            when (isBottomSearch) {
                                "0" -> {
                                    (activity as NewMainActivity).navigationView?.menu?.findItem(R.id.action_home)!!.isChecked =
                                        true
                                }
                                "1" -> {
                                    (activity as NewMainActivity).navigationView?.menu?.findItem(R.id.action_search)!!.isChecked =
                                        true
                                }
                                "2" -> {
                                    (activity as NewMainActivity).navigationView?.menu?.findItem(R.id.action_category)!!.isChecked =
                                        true
                                }
                                "3" -> {
                                    (activity as NewMainActivity).navigationView?.menu?.findItem(R.id.action_cart)!!.isChecked =
                                        true
                                }
                                "4" -> {
                                    (activity as NewMainActivity).navigationView?.menu?.findItem(R.id.action_account)!!.isChecked =
                                        true
                                }

                            }
                            // "FromBottom" becomes "12" only when a pages tab exists in the bottom
                            // menu. If the lookup throws first, the value cleared just above is
                            // kept.
                            if (!isBottomSearch.equals("")) {
                                NewSharedPreference.getInstance().putString("FromBottom", "12");
                            } else {
                                NewSharedPreference.getInstance().putString("FromBottom", "")
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }


                        val fragment: Fragment = CustomerAllPagesFragment()
                        val fragmentManager = fragmentManager
                        val transaction =
                            fragmentManager!!.beginTransaction()
                        transaction.addToBackStack(null)
                        transaction.add(R.id.homeContainer, fragment, "FirstFragment")
                        transaction.commit()
                    }
                } else {
                    var _itemId = 0.0
                    try {
                        if (!invidual_selected_item_id.equals("")) {
                            _itemId = invidual_selected_item_id.toDouble()
                            Log.e("_itemId", _itemId.toString())
                        }
                    } catch (e: Exception) {
                        // not a number: treated as no single item selected
                    }
                    // For any other post type, a nonzero id always opens the web-view detail
                    // screen, whatever the settings say.
                    if (_itemId != 0.0) {
                        NewSharedPreference.getInstance().putString("FromBottom", "")
                        NewSharedPreference.getInstance().putString("FromMenu", "1")
                        NewSharedPreference.getInstance().putString(Constants.slug, slug)
                        NewSharedPreference.getInstance().putString(Constants.itemId, invidual_selected_item_id)
                        NewSharedPreference.getInstance().putString(Constants.item_title, item_title)
                        NewSharedPreference.getInstance().putString(Constants.rest_base, rest_base)
                        NewSharedPreference.getInstance().putString(Constants.item_name, item_name)
                        NewSharedPreference.getInstance().putString(Constants.post_type, post_type)
                        val fragment: Fragment? = CustomerBlogDetailsCustomFragment()
                        val fragmentManager = fragmentManager
                        val transaction =
                            fragmentManager!!.beginTransaction()
                        transaction.addToBackStack(null)
                        transaction.add(R.id.homeContainer, fragment!!, "FirstFragment")
                        transaction.commit()
                    } else if (post_type == "media") {
                        NewSharedPreference.getInstance().putString("FromBottom", "")
                        NewSharedPreference.getInstance().putString("FromMenu", "1")
                        NewSharedPreference.getInstance().putString(Constants.slug, slug)
                        NewSharedPreference.getInstance().putString(Constants.itemId, invidual_selected_item_id)
                        NewSharedPreference.getInstance().putString(Constants.item_title, item_title)
                        NewSharedPreference.getInstance().putString(Constants.rest_base, rest_base)
                        NewSharedPreference.getInstance().putString(Constants.item_name, item_name)
                        NewSharedPreference.getInstance().putString(Constants.post_type, post_type)
                        val fregment = CustomerPostTypeFregment()
                        val fragmentManager = fragmentManager
                        val fragmentTransaction =
                            fragmentManager!!.beginTransaction()
                        fragmentTransaction.addToBackStack(null)
                        fragmentTransaction.add(R.id.homeContainer, fregment, "FirstFragment")
                        fragmentTransaction.commit()
                    } else {
                        // bottomItemType is stored as "post_type" so the shared posts-and-taxonomy
                        // screen can tell this list mode from the taxonomy mode.
                        NewSharedPreference.getInstance().putString(Constants.bottomItemType, "post_type")
                        NewSharedPreference.getInstance().putString("FromMenu", "1")
                        NewSharedPreference.getInstance().putString(Constants.slug, slug)
                        NewSharedPreference.getInstance().putString(Constants.rest_base, rest_base)
                        NewSharedPreference.getInstance().putString(Constants.item_name, item_name)
                        NewSharedPreference.getInstance().putString(Constants.post_type, post_type)
                        Log.e("itemType2", NewSharedPreference.getInstance().getString(Constants.bottomItemType))
                        val fragment: Fragment? = CustomerBottomPostsAndTaxnomyFragment()
                        val fragmentManager = fragmentManager
                        val transaction =
                            fragmentManager!!.beginTransaction()
                        transaction.addToBackStack(null)
                        transaction.add(R.id.homeContainer, fragment!!, "FirstFragment")
                        transaction.commit()
                    }
                }
                "taxonomy" -> when (slug) {
                    "category" -> {
                        var _itemId = 0.0
                        try {
                            if (!invidual_selected_item_id.equals("")) {
                                _itemId = invidual_selected_item_id.toDouble()
                                Log.e("_itemId", _itemId.toString())
                            }
                        } catch (e: Exception) {
                            // not a number: treated as no single item selected
                        }
                        // With a category id, the selected category's posts open through
                        // CustomerBlogPaggereFregment, reading the saved preferences; without one,
                        // the category list opens with item_name passed as its arguments.
                        if (_itemId != 0.0) {
                            val fregment: Fragment? = CustomerBlogPaggereFregment()
                            NewSharedPreference.getInstance().putString("FromBottom", "")
                            NewSharedPreference.getInstance().putString("FromMenu", "1")
                            NewSharedPreference.getInstance().putString(Constants.bottomItemType, "post_type")
                            NewSharedPreference.getInstance().putString(Constants.slug, slug);
                            NewSharedPreference.getInstance().putString(Constants.itemId, invidual_selected_item_id)
                            NewSharedPreference.getInstance().putString(Constants.item_title, item_title)
                            NewSharedPreference.getInstance().putString(Constants.rest_base, rest_base)
                            NewSharedPreference.getInstance().putString(Constants.item_name, item_name)
                            NewSharedPreference.getInstance().putString(Constants.post_type, post_type)
                            val fragmentManager = fragmentManager
                            val transaction =
                                fragmentManager!!.beginTransaction()
                            transaction.addToBackStack(null)
                            transaction.add(R.id.homeContainer, fregment!!, "FirstFragment")
                            transaction.commit()
                        } else {
                            val bundle = Bundle()
                            val fragment: Fragment =
                                CustomerBlogCategoryFragment()
                            NewSharedPreference.getInstance().putString("FromMenu", "1")
                            bundle.putString(Constants.SECTION_NAME_LABEL, item_name)
                            bundle.putString(Constants.SECTION_NAME, item_name)
                            fragment.arguments = bundle
                            val fragmentManager = fragmentManager
                            val transaction =
                                fragmentManager!!.beginTransaction()
                            transaction.addToBackStack(null)
                            transaction.add(R.id.homeContainer, fragment, "FirstFragment")
                            transaction.commit()
                        }
                    }
                    "product" -> {
                        // This only creates a fragment and never commits a transaction, so a
                        // product taxonomy item shows nothing new.
                        CustomerProductSearchFragment()
                    }
                    "product_cat" -> {
                        var _itemId = 0.0
                        try {
                            if (!invidual_selected_item_id.equals("")) {
                                _itemId = invidual_selected_item_id.toDouble()
                                Log.e("_itemId", _itemId.toString())
                            }
                        } catch (e: Exception) {
                            // not a number: treated as no single item selected
                        }
                        if (_itemId != 0.0) {
                            // A single product category sets "FromBottom" to "1", unlike the other
                            // single-item taxonomy branches, which clear it.
                            NewSharedPreference.getInstance().putString("FromBottom", "1")
                            NewSharedPreference.getInstance().putString("FromMenu", "1")
                            NewSharedPreference.getInstance().putString(Constants.bottomItemType, "post_type")
                            NewSharedPreference.getInstance().putString(Constants.slug, slug)
                            NewSharedPreference.getInstance().putString(Constants.itemId, invidual_selected_item_id)
                            NewSharedPreference.getInstance().putString(Constants.item_title, item_title)
                            NewSharedPreference.getInstance().putString(Constants.rest_base, rest_base)
                            NewSharedPreference.getInstance().putString(Constants.item_name, item_name)
                            NewSharedPreference.getInstance().putString(Constants.post_type, post_type)
                            val fragment = ProductListScreenFragment()
                            val fragmentManager = fragmentManager
                            val transaction =
                                fragmentManager!!.beginTransaction()
                            transaction.addToBackStack(null)
                            transaction.add(R.id.homeContainer, fragment, "FirstFragment")
                            transaction.commit()
                        } else {
                            val bundle = Bundle()

                            NewSharedPreference.getInstance().putString("FromMenu", "1")
                            // Only SECTION_NAME_LABEL is passed here; the post category branch
                            // also passes SECTION_NAME.
                            bundle.putString(Constants.SECTION_NAME_LABEL, item_name)
                            val fragment: Fragment =
                                CustomerProductCategoryFragment()
                            fragment.arguments = bundle
                            val fragmentManager = fragmentManager
                            val transaction =
                                fragmentManager!!.beginTransaction()
                            transaction.addToBackStack(null)
                            transaction.add(R.id.homeContainer, fragment, "FirstFragment")
                            transaction.commit()
                        }
                    }
                    else -> {
                        var _itemId = 0.0
                        try {
                            if (!invidual_selected_item_id.equals("")) {
                                _itemId = invidual_selected_item_id.toDouble()
                                Log.e("_itemId", _itemId.toString())
                            }
                        } catch (e: Exception) {
                            // not a number: treated as no single item selected
                        }
                        // The check here is reversed compared with the other branches: a zero or
                        // missing id opens the shared list screen with bottomItemType set to the
                        // raw itemType ("taxonomy").
                        if (_itemId == 0.0) {
                            NewSharedPreference.getInstance().putString(Constants.bottomItemType, itemType)
                            NewSharedPreference.getInstance().putString(Constants.slug, slug)
                            NewSharedPreference.getInstance().putString("FromMenu","1")
                            NewSharedPreference.getInstance().putString(Constants.rest_base, rest_base)
                            NewSharedPreference.getInstance().putString(Constants.item_name, item_name)
                            NewSharedPreference.getInstance().putString(Constants.post_type, post_type)
                            Log.e("itemType2", NewSharedPreference.getInstance().getString(Constants.bottomItemType))
                            val fragment: Fragment = CustomerBottomPostsAndTaxnomyFragment()
                            val fragmentManager = fragmentManager
                            val transaction =
                                fragmentManager!!.beginTransaction()
                            transaction.addToBackStack(null)
                            transaction.add(R.id.homeContainer, fragment, "FirstFragment")
                            transaction.commit()
                        } else {
                            // Known tag and course taxonomies open the post-type list for the
                            // chosen term. Any other slug is treated as a single post and follows
                            // the post settings web-view flag.
                            when (slug) {

                                "post_tag" -> {
                                    NewSharedPreference.getInstance().putString("FromBottom", "")
                                    NewSharedPreference.getInstance().putString("FromMenu", "1")
                                    NewSharedPreference.getInstance()
                                        .putString(Constants.bottomItemType, "post_type")
                                    NewSharedPreference.getInstance().putString(Constants.slug, slug)
                                    NewSharedPreference.getInstance()
                                        .putString(Constants.itemId, invidual_selected_item_id)
                                    NewSharedPreference.getInstance()
                                        .putString(Constants.item_title, item_title)
                                    NewSharedPreference.getInstance()
                                        .putString(Constants.rest_base, rest_base)
                                    NewSharedPreference.getInstance()
                                        .putString(Constants.item_name, item_name)
                                    NewSharedPreference.getInstance()
                                        .putString(Constants.post_type, post_type)
                                    val fregment = CustomerPostTypeFregment()
                                    val fragmentManager = fragmentManager
                                    val fragmentTransaction =
                                        fragmentManager!!.beginTransaction()
                                    fragmentTransaction.addToBackStack(null)
                                    fragmentTransaction.add(
                                        R.id.homeContainer,
                                        fregment,
                                        "FirstFragment"
                                    )
                                    fragmentTransaction.commit()
                                }
                                "product_tag" -> {
                                    NewSharedPreference.getInstance().putString("FromBottom", "")
                                    NewSharedPreference.getInstance().putString("FromMenu", "1")
                                    NewSharedPreference.getInstance()
                                        .putString(Constants.bottomItemType, "post_type")
                                    NewSharedPreference.getInstance().putString(Constants.slug, slug)
                                    NewSharedPreference.getInstance()
                                        .putString(Constants.itemId, invidual_selected_item_id)
                                    NewSharedPreference.getInstance()
                                        .putString(Constants.item_title, item_title)
                                    NewSharedPreference.getInstance()
                                        .putString(Constants.rest_base, rest_base)
                                    NewSharedPreference.getInstance()
                                        .putString(Constants.item_name, item_name)
                                    NewSharedPreference.getInstance()
                                        .putString(Constants.post_type, post_type)
                                    val fregment = CustomerPostTypeFregment()
                                    val fragmentManager = fragmentManager
                                    val fragmentTransaction =
                                        fragmentManager!!.beginTransaction()
                                    fragmentTransaction.addToBackStack(null)
                                    fragmentTransaction.add(
                                        R.id.homeContainer,
                                        fregment,
                                        "FirstFragment"
                                    )
                                    fragmentTransaction.commit()
                                }
                                "course_topic" -> {
                                    NewSharedPreference.getInstance().putString("FromBottom", "")
                                    NewSharedPreference.getInstance().putString("FromMenu", "1")
                                    NewSharedPreference.getInstance()
                                        .putString(Constants.bottomItemType, "post_type")
                                    NewSharedPreference.getInstance().putString(Constants.slug, slug)
                                    NewSharedPreference.getInstance()
                                        .putString(Constants.itemId, invidual_selected_item_id)
                                    NewSharedPreference.getInstance()
                                        .putString(Constants.item_title, item_title)
                                    NewSharedPreference.getInstance()
                                        .putString(Constants.rest_base, rest_base)
                                    NewSharedPreference.getInstance()
                                        .putString(Constants.item_name, item_name)
                                    NewSharedPreference.getInstance()
                                        .putString(Constants.post_type, post_type)
                                    val fregment = CustomerPostTypeFregment()
                                    val fragmentManager = fragmentManager
                                    val fragmentTransaction =
                                        fragmentManager!!.beginTransaction()
                                    fragmentTransaction.addToBackStack(null)
                                    fragmentTransaction.add(
                                        R.id.homeContainer,
                                        fregment,
                                        "FirstFragment"
                                    )
                                    fragmentTransaction.commit()
                                }
                                "course_cat" -> {
                                    NewSharedPreference.getInstance().putString("FromBottom", "")
                                    NewSharedPreference.getInstance().putString("FromMenu", "1")
                                    NewSharedPreference.getInstance()
                                        .putString(Constants.bottomItemType, "post_type")
                                    NewSharedPreference.getInstance().putString(Constants.slug, slug)
                                    NewSharedPreference.getInstance()
                                        .putString(Constants.itemId, invidual_selected_item_id)
                                    NewSharedPreference.getInstance()
                                        .putString(Constants.item_title, item_title)
                                    NewSharedPreference.getInstance()
                                        .putString(Constants.rest_base, rest_base)
                                    NewSharedPreference.getInstance()
                                        .putString(Constants.item_name, item_name)
                                    NewSharedPreference.getInstance()
                                        .putString(Constants.post_type, post_type)
                                    val fregment = CustomerPostTypeFregment()
                                    val fragmentManager = fragmentManager
                                    val fragmentTransaction =
                                        fragmentManager!!.beginTransaction()
                                    fragmentTransaction.addToBackStack(null)
                                    fragmentTransaction.add(
                                        R.id.homeContainer,
                                        fregment,
                                        "FirstFragment"
                                    )
                                    fragmentTransaction.commit()
                                }
                                else -> {
                                    // Post settings, not taxonomy settings, decide which detail
                                    // screen is used; with enable_web_view_interface_bool equal to
                                    // 1 the web-view screen opens instead.
                                    if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.post_settings!!.enable_web_view_interface_bool != 1) {
                                        NewSharedPreference.getInstance().putString("FromBottom", "")
                                        NewSharedPreference.getInstance().putString("FromMenu", "1")
                                        NewSharedPreference.getInstance().putString(Constants.slug, slug)
                                        NewSharedPreference.getInstance()
                                            .putString(Constants.itemId, invidual_selected_item_id)
                                        NewSharedPreference.getInstance()
                                            .putString(Constants.item_title, item_title)
                                        NewSharedPreference.getInstance()
                                            .putString(Constants.rest_base, rest_base)
                                        NewSharedPreference.getInstance()
                                            .putString(Constants.item_name, item_name)
                                        NewSharedPreference.getInstance()
                                            .putString(Constants.post_type, post_type)
                                        val fragment: Fragment = CustomerBlogDetailsFragment()
                                        val fragmentManager = fragmentManager
                                        val fragmentTransaction =
                                            fragmentManager!!.beginTransaction()
                                        fragmentTransaction.addToBackStack(null)
                                        fragmentTransaction.add(
                                            R.id.homeContainer,
                                            fragment,
                                            "FirstFragment"
                                        )
                                        fragmentTransaction.commit()
                                    } else {
                                        NewSharedPreference.getInstance().putString("FromBottom", "")
                                        NewSharedPreference.getInstance().putString("FromMenu", "1")
                                        NewSharedPreference.getInstance().putString(Constants.slug, slug)
                                        NewSharedPreference.getInstance()
                                            .putString(Constants.itemId, invidual_selected_item_id)
                                        NewSharedPreference.getInstance()
                                            .putString(Constants.item_title, item_title)
                                        NewSharedPreference.getInstance()
                                            .putString(Constants.rest_base, rest_base)
                                        NewSharedPreference.getInstance()
                                            .putString(Constants.item_name, item_name)
                                        NewSharedPreference.getInstance()
                                            .putString(Constants.post_type, post_type)
                                        val fragment: Fragment = CustomerBlogDetailsCustomFragment()
                                        val fragmentManager = fragmentManager
                                        val fragmentTransaction =
                                            fragmentManager!!.beginTransaction()
                                        fragmentTransaction.addToBackStack(null)
                                        fragmentTransaction.add(
                                            R.id.homeContainer,
                                            fragment,
                                            "FirstFragment"
                                        )
                                        fragmentTransaction.commit()
                                    }
                                }
                            }
                        }
                    }
                }
                "search" -> when (slug) {
                    "post" -> {
                    // run only groups the statements; the branch just opens post search.
                    run {
                        NewSharedPreference.getInstance().putString("FromMenu", "1")
                        val fragment: Fragment? = CustomerBlogSearchFragment()
                        val fragmentManager = fragmentManager
                        val transaction =
                            fragmentManager!!.beginTransaction()
                        transaction.addToBackStack(null)
                        transaction.add(R.id.homeContainer, fragment!!, "FirstFragment")
                        transaction.commit()
                    }
                    }
                    "product" -> {
                        NewSharedPreference.getInstance().putString("FromMenu", "1")
                        val fragment: Fragment? = CustomerProductSearchFragment()
                        val fragmentManager = fragmentManager
                        val transaction =
                            fragmentManager!!.beginTransaction()
                        transaction.addToBackStack(null)
                        transaction.add(R.id.homeContainer, fragment!!, "FirstFragment")
                        transaction.commit()
                    }
                    "product_cat" -> {
                        // The product category search screen gets no arguments, so no back arrow
                        // or section label is requested.
                        val fragment: Fragment? = CustomerProductCategoryFragment()
                        NewSharedPreference.getInstance().putString("FromMenu", "1")
                        val fragmentManager = fragmentManager
                        val transaction =
                            fragmentManager!!.beginTransaction()
                        transaction.addToBackStack(null)
                        transaction.add(R.id.homeContainer, fragment!!, "FirstFragment")
                        transaction.commit()
                    }
                    else -> {
                        // Other search slugs fall back to the shared list screen, stored with
                        // bottomItemType "search" so it knows which mode to use.
                        NewSharedPreference.getInstance().putString(Constants.bottomItemType, itemType)
                        NewSharedPreference.getInstance().putString("FromMenu","1")
                        NewSharedPreference.getInstance().putString(Constants.slug, slug)
                        NewSharedPreference.getInstance().putString(Constants.rest_base, rest_base)
                        NewSharedPreference.getInstance().putString(Constants.item_name, item_name)
                        NewSharedPreference.getInstance().putString(Constants.post_type, post_type)
                        Log.e("itemType2", NewSharedPreference.getInstance().getString(Constants.bottomItemType))
                        val fragment: Fragment? = CustomerBottomPostsAndTaxnomyFragment()
                        val fragmentManager = fragmentManager
                        val transaction =
                            fragmentManager!!.beginTransaction()
                        transaction.addToBackStack(null)
                        transaction.add(R.id.homeContainer, fragment!!, "FirstFragment")
                        transaction.commit()
                    }
                }
            }
        } catch (e: Exception) {
            // Errors are only printed, so a failed navigation leaves the screen as it was.
            e.printStackTrace()
        }
    }

    companion object {
        /**
         * Factory for a new menu instance with no arguments.
         */
        fun newIntance(): Fragment {
            return CustomerSideMenuFromBottomNaviagtionFragment()
        }
    }


}

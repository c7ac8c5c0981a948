package app.elrorex.android.Mvvm.views.fragment

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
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
import app.elrorex.android.Mvvm.views.activity.BlogSearch.CustomerBlogSearchActivity
import app.elrorex.android.Mvvm.views.activity.MainActivity.NewMainActivity
import app.elrorex.android.Mvvm.views.activity.ProductSearch.CustomerProductSearchActivity
import app.elrorex.android.R
import app.elrorex.android.Utils.Helper
import com.google.android.material.bottomnavigation.BottomNavigationView

/**
 * Home screen fragment that also receives the click callbacks of the listed interfaces; its menu
 * and search handlers place new fragments over R.id.homeContainer.
 */
class CustomerHomeFragment : Fragment(), PageClickInterface, BlogClickInterface,
    ClickHomeProductCategory, ClickHomeSaleProductCategory, ClickHomeCart, ClickHomeBlog,
    ClickHomePageMore, ClickHomeBlogCategory, ClickIndividualProductCategory, WebviewclickAdapter {

    companion object {
        private var manager: FragmentManager? = null
    }

    private fun onHomeMenuClick(v: CustomerHomeFragment, profileIv: View) {
        try {
            var isBottom = ""
            // Any null store, theme, settings, menu or item list throws here; the catch below
            // swallows it and the bottom bar stays as it was.
            for (i in 0 until NewSharedPreference.getInstance().getSelectedNewStore()!!
                .theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!!.size) {
                if (NewSharedPreference.getInstance().getSelectedNewStore()!!
                        .theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!![i].item_type
                        .equals("main_menu")) {
                    // When several items are "main_menu", the last matching index wins, since
                    // later iterations overwrite it.
                    isBottom = i.toString()
                    Log.e("isBottom", i.toString())
                    NewSharedPreference.getInstance().putString("FromBottom", "0")
                } else {
                    Log.e("isBottom", "2")
                }
            }

            // Only indices 0 to 4 map to a tab; a larger index or no match (empty string) checks
            // no tab.
            when (isBottom.toString()) {
                "0" -> {
                    // The cast assumes the host is NewMainActivity; any other host throws and the
                    // whole selection is skipped silently.
                    val navigationView: BottomNavigationView = (activity as NewMainActivity).navigationView!!
                    navigationView.menu.findItem(R.id.action_home).isChecked = true
                }
                "1" -> {
                    val navigationView: BottomNavigationView = (activity as NewMainActivity).navigationView!!
                    navigationView.menu.findItem(R.id.action_search).isChecked = true
                }
                "2" -> {
                    val navigationView: BottomNavigationView = (activity as NewMainActivity).navigationView!!
                    navigationView.menu.findItem(R.id.action_category).isChecked = true
                }
                "3" -> {
                    val navigationView: BottomNavigationView = (activity as NewMainActivity).navigationView!!
                    navigationView.menu.findItem(R.id.action_cart).isChecked = true
                }
                "4" -> {
                    val navigationView: BottomNavigationView = (activity as NewMainActivity).navigationView!!
                    navigationView.menu.findItem(R.id.action_account).isChecked = true
                }
                else -> {
                }
            }
        } catch (e: Exception) {

        }

        // Kept apart from the tab selection so the side menu still opens when the store settings
        // are incomplete.
        try {
            NewSharedPreference.getInstance().putString("from", "home")
            // Stored flag values are strings, read elsewhere by key; "1" here marks the opening as
            // coming from the bottom menu.
            NewSharedPreference.getInstance().putString("isBottom", "1")
            val firstFragment: Fragment = CustomerSideMenuFromBottomNaviagtionFragment()
            val manager = v.fragmentManager
            val transaction = manager!!.beginTransaction()
            // Added over the home content rather than replacing it, so Back pops the side menu and
            // shows home unchanged.
            transaction.addToBackStack(null)
            transaction.add(R.id.homeContainer, firstFragment, "FirstFragmentHome")
            transaction.commit()
        } catch (e: Exception) {

        }
    }

    private fun onSearchClick(v: CustomerHomeFragment, searchIv: View) {
        try {
            // Product search takes priority: posts search is only considered when product search
            // is not enabled as 1.
            if (NewSharedPreference.getInstance().getSelectedNewStore()!!
                    .theme!!.dashboard_screen!!.is_enable_products_search != null && NewSharedPreference.getInstance()
                    .getSelectedNewStore()!!
                    .theme!!.dashboard_screen!!.is_enable_products_search == 1) {
                try {
                    Log.e("isStatusBottom", "true")
                    NewSharedPreference.getInstance().putString("isBottom", "1")
                    NewSharedPreference.getInstance().putString("FromMenu", "1")
                    NewSharedPreference.getInstance().putString("from", "home")
                    // Fails early when the fragment is detached, sending control to the replace
                    // and then the activity fallbacks.
                    val v: FragmentManager = this.requireFragmentManager()
                    v.beginTransaction()
                    val customerProductSearchActFrag = CustomerProductSearchFragment()
                    val bundle = Bundle()
                    // Tells the search screen to show a back button, since it opens on top of
                    // home.
                    bundle.putString("iv_back", "yes")
                    customerProductSearchActFrag.arguments = bundle

                    val transaction =
                        fragmentManager!!.beginTransaction()
                    transaction.addToBackStack(null)
                    // The tag matches the side menu's, so a lookup by "FirstFragmentHome" finds
                    // whichever of these was added last.
                    transaction.add(R.id.homeContainer, customerProductSearchActFrag, "FirstFragmentHome")
                    transaction.commit()
                } catch (e: Exception) {
                    // Second attempt replaces the home content instead of adding over it, under
                    // the tag "FirstFragment".
                    try {
                        NewSharedPreference.getInstance().putString("isBottom", "1")
                        val customerProductSearchActFrag = CustomerProductSearchFragment()
                        val bundle = Bundle()
                        bundle.putString("iv_back", "yes")
                        customerProductSearchActFrag.arguments = bundle
                        val manager = fragmentManager
                        val transaction =
                            manager!!.beginTransaction()
                        transaction.addToBackStack(null)
                        transaction.replace(
                            R.id.homeContainer,
                            customerProductSearchActFrag,
                            "FirstFragment"
                        )
                        transaction.commit()
                    } catch (e: Exception) {
                        try {
                            // Last resort: the search opens as its own activity, with the same
                            // arguments nested under the "extra" key.
                            val i = Intent(requireActivity(), CustomerProductSearchActivity::class.java)
                            val bundle5 = Bundle()
                            bundle5.putString("iv_back", "yes")
                            i.putExtra("extra", bundle5)
                            startActivity(i)
                            // Hides the keyboard so it does not stay open over the new screen.
                            Helper.closeKeyboard(requireActivity())
                        } catch (e3: Exception) {

                        }
                    }
                }
            } else if (NewSharedPreference.getInstance().getSelectedNewStore()!!
                    .theme!!.dashboard_screen!!.is_enable_posts_search != null && NewSharedPreference.getInstance()
                    .getSelectedNewStore()!!
                    .theme!!.dashboard_screen!!.is_enable_posts_search == 1) {
                // here work for blog search and bottom and activity


                try {
                    // Sets the same flags as the product search path, so the screen that opens
                    // sees the same origin.
                    NewSharedPreference.getInstance().putString("isBottom", "1")
                    NewSharedPreference.getInstance().putString("FromMenu", "1")
                    NewSharedPreference.getInstance().putString("from", "home")
                    val v: FragmentManager = this.requireFragmentManager()
                    v.beginTransaction()
                    val blogSearFrag = CustomerBlogSearchFragment()
                    val bundle2 = Bundle()
                    bundle2.putString("iv_back", "yes")
                    blogSearFrag.setArguments(bundle2)

                    val transaction =
                        fragmentManager!!.beginTransaction()
                    transaction.addToBackStack(null)
                    transaction.add(R.id.homeContainer, blogSearFrag, "FirstFragmentHome")
                    transaction.commit()
                } catch (e: Exception) {
                    // here work for blog search and bottom and activity

                    val i = Intent(requireActivity(), CustomerBlogSearchActivity::class.java)
                    val bundle3 = Bundle()
                    bundle3.putString("iv_back", "yes")
                    i.putExtra("extra", bundle3)
                    startActivity(i)
                    Helper.closeKeyboard(requireActivity())
                }

            }
        } catch (e4: Exception) {

        }
    }

}

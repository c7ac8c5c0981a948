package app.elrorex.android.Mvvm.views.fragment

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.fragment.app.Fragment
import app.elrorex.android.Mvvm.utils.NewSharedPreference
import app.elrorex.android.Mvvm.views.activity.MainActivity.NewMainActivity
import app.elrorex.android.Mvvm.views.activity.SideMenu.CustomerSideMenuActivity
import app.elrorex.android.R
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class CustomerPostTypeFregment : Hilt_CustomerPostTypeFregment() {

    /**
     * Only the value "1" is checked. The default "" sends search to the product search path.
     */
    private var isBlog: String = ""

    private fun onBottomMenuClick(view: View) {
        try {
            // Position of the "main_menu" entry in the bottom menu, empty if there is none
            var isBottom = ""
            val size =
                NewSharedPreference.getInstance()!!.getSelectedNewStore()!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!!.size
                // The loop does not stop at the first match, so if several entries have item_type
                // "main_menu", the index of the last one is kept.
                for (i in 0 until size) {
                    if (NewSharedPreference.getInstance()!!.getSelectedNewStore()!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!![i].item_type == "main_menu") {
                        isBottom = i.toString()
                        Log.e("isBottom", isBottom)
                    } else {
                        Log.e("isBottom", "2")
                    }
                }
            // Only indexes 0 to 4 have a navigation item. A "main_menu" entry at index 5 or later
            // checks no item but still sets FromBottom to "1".
            when (isBottom) {
                "0" -> (activity as NewMainActivity?)!!.getNavigationView()!!.menu.findItem(R.id.action_home).isChecked = true
                "1" -> (activity as NewMainActivity?)!!.getNavigationView()!!.menu.findItem(R.id.action_search).isChecked = true
                "2" -> (activity as NewMainActivity?)!!.getNavigationView()!!.menu.findItem(R.id.action_category).isChecked = true
                "3" -> (activity as NewMainActivity?)!!.getNavigationView()!!.menu.findItem(R.id.action_cart).isChecked = true
                "4" -> (activity as NewMainActivity?)!!.getNavigationView()!!.menu.findItem(R.id.action_account).isChecked = true
            }
            // FromBottom is "1" when a "main_menu" entry exists and "2" when none does. If
            // anything in the block above throws, FromBottom is not written, but the side menu
            // still opens.
            if (isBottom != ""){
                NewSharedPreference.getInstance()!!.putString("FromBottom","1")
            } else {
                NewSharedPreference.getInstance()!!.putString("FromBottom","2")
            }
        } catch(e : Exception){ }
        try {
            // isBottom is stored as "4" before the side menu fragment is shown, whatever index was
            // found above.
            NewSharedPreference.getInstance()!!.putString("isBottom", "4")
            val fragment: Fragment = CustomerSideMenuFromBottomNaviagtionFragment()
            val fragmentManager = fragmentManager
            val ft = fragmentManager!!.beginTransaction()
            val count = fragmentManager.backStackEntryCount
            // The fragment is added, not replaced, so the current screen stays underneath and Back
            // pops only the side menu.
            ft.addToBackStack(null)
            ft.add(R.id.homeContainer, fragment, "FirstFragment")
            ft.commit()

        } catch (e: Exception) {
            // If the fragment transaction throws, the side menu opens as a separate activity
            // instead.
            val mainNav = Intent(requireActivity(), CustomerSideMenuActivity::class.java)
            startActivity(mainNav)
        }
    }


    private fun onSearchClick(view: View) {
        // Blog search opens whenever isBlog is "1", without checking show_product_search_bool.
        if (isBlog == "1"){
            try {
                NewSharedPreference.getInstance()!!.putString("isBottom", "1")
                NewSharedPreference.getInstance()!!.putString("FromMenu", "1")
                val bundle = Bundle()
                bundle.putString("iv_back", "yes")
                NewSharedPreference.getInstance()!!.putString("from", "post")
                val manager = requireFragmentManager()
                val fragmentTransaction = manager.beginTransaction()
                val fragment: Fragment = CustomerBlogSearchFragment()
                val fragmentManager = fragmentManager
                fragment.arguments = bundle
                val ft = fragmentManager!!.beginTransaction()
                val count = fragmentManager.backStackEntryCount
                ft.addToBackStack(null)
                // Both search paths use the tag "searchH", so the blog and product search
                // fragments share one tag.
                ft.add(R.id.homeContainer, fragment, "searchH")
                ft.commit()

            }catch (e : Exception){}
        }else{
            // Product search opens only when show_product_search_bool is 1. For any other value
            // the click does nothing.
            if (NewSharedPreference.getInstance()!!.getSelectedNewStore()!!
                        .theme!!.app_settings!!.product_settings!!.show_product_search_bool == 1) {
                try {
                    NewSharedPreference.getInstance()!!.putString("isBottom", "1")
                    NewSharedPreference.getInstance()!!.putString("FromMenu", "1")
                    val bundle = Bundle()
                    bundle.putString("iv_back", "yes")
                    NewSharedPreference.getInstance()!!.putString("from", "post")
                    val manager = parentFragmentManager
                    val fragmentTransaction = manager.beginTransaction()
                    val currentFragment: Fragment? = manager.findFragmentByTag("searchH")
                    val fragment: Fragment
                    fragment = CustomerProductSearchFragment()
                    val fragmentManager = fragmentManager
                    fragment.arguments = bundle
                    val ft = fragmentManager!!.beginTransaction()
                    val count = fragmentManager.backStackEntryCount
                    ft.addToBackStack(null)
                    ft.add(R.id.homeContainer, fragment, "searchH")
                    ft.commit()

                }catch (e : Exception){ }
            }
        }
    }

}

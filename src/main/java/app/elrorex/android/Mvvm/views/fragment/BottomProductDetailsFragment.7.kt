/*
 * Opens the customer cart screen over the product details screen. Each of the three private
 * methods writes the "isBottom" and "isCart" flags to the shared preference singleton. Each then
 * builds a CustomerCartFragment with an "iv_back" argument and adds it to homeContainer in one
 * back-stack transaction while hiding a fragment. Only setUiColorClick15 first looks up which
 * bottom menu position holds the cart and checks that navigation item. If anything in that path
 * throws, it retries the cart-opening steps alone.
 */
package app.elrorex.android.Mvvm.views.fragment

import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.elrorex.android.Mvvm.presenter.OpenVariationItem
import app.elrorex.android.Mvvm.presenter.VariationCondition
import app.elrorex.android.Mvvm.utils.NewSharedPreference
import app.elrorex.android.Mvvm.views.activity.MainActivity.NewMainActivity
import app.elrorex.android.R

class BottomProductDetailsFragment : Fragment(), OpenVariationItem,VariationCondition {
    companion object {
        /**
         * Held in the companion, so one value is shared by every instance of this fragment class.
         */
        private var manager: FragmentManager? = null
    }

    // Marks the cart entry in the bottom navigation and opens the customer cart on top of this screen.
    private fun setUiColorClick15(detailsFragment: BottomProductDetailsFragment, v: View) {
        try {
            Log.e("isStatusBottom","true")
            var bottomMenu = "";


            // Walks every bottom menu item of the selected store's theme. A null anywhere in this
            // chain makes a `!!` throw, and control passes to the catch block below.
            for (i in 0 until NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!!.size) {

                // If several items have type "cart", the last index wins. Every non-cart item
                // writes "from" = "post". For example, with items [home, search, cart, account],
                // the loop ends with bottomMenu = "2".
                if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!!.get(i).item_type == "cart") {
                    Log.e("isBottom",i.toString())
                    NewSharedPreference.getInstance().putString("FromBottom", "1")
                    bottomMenu =  i.toString()

                }
                else { NewSharedPreference.getInstance().putString("from", "post")

                }

            }

            // Maps the cart's position to a navigation item by index only, not by type. Cart at
            // index 3 checks action_cart, while cart at index 2 checks action_category. With no
            // cart item, or an index of 5 or more, bottomMenu stays "" and nothing is checked.
            when (bottomMenu) {
                "0" -> {

                    (activity as NewMainActivity?)!!.navigationView!!.menu.findItem(R.id.action_home).isChecked = true

                }

                "1" -> {

                    (activity as NewMainActivity?)!!.navigationView!!.menu.findItem(R.id.action_search).isChecked = true

                }

                "2" -> {

                    (activity as NewMainActivity?)!!.navigationView!!.menu.findItem(R.id.action_category).isChecked = true

                }

                "3" -> {

                    (activity as NewMainActivity?)!!.navigationView!!.menu.findItem(R.id.action_cart).isChecked = true

                }

                "4" -> {

                    (activity as NewMainActivity?)!!.navigationView!!.menu.findItem(R.id.action_account).isChecked = true

                }


            }


            // The flags are written before the transaction, so they are already set when the cart
            // fragment starts.
            NewSharedPreference.getInstance().putString("isBottom","1")

            NewSharedPreference.getInstance().putString("isCart","1")
            NewSharedPreference.getInstance().putString("isBottom","1")

            val fragment: Fragment
            val fragmentManager = requireFragmentManager()
            val transaction = fragmentManager.beginTransaction()
            val bundle = Bundle()
            // The cart fragment receives "iv_back" = "yes" through its arguments.
            bundle.putString("iv_back", "yes")
            fragment = CustomerCartFragment()
            val previousFragment = this
            val fm = this.fragmentManager
            fragment.arguments = bundle
            val ft = fm!!.beginTransaction()
            fm.backStackEntryCount
            // Putting the transaction on the back stack lets Back pop the cart and show the hidden
            // fragment again.
            ft.addToBackStack("notdone")
            // Uses add rather than replace, so the previous fragment keeps its state. The tag
            // "Opencartfromproduct" lets the cart be found by tag later.
            ft.add(R.id.homeContainer, fragment, "Opencartfromproduct")
            ft.hide(previousFragment)
            // commit() schedules the transaction to run later on the main thread, not immediately.
            ft.commit()


        } catch (e : java.lang.Exception) {
            // Fallback that repeats the flag writes and the cart transaction without touching the
            // navigation menu. A failure here is swallowed, so the cart may silently not open.
            try {
                NewSharedPreference.getInstance().putString("isBottom","1")


                NewSharedPreference.getInstance().putString("isCart","1")
                NewSharedPreference.getInstance().putString("isBottom","1")
                val fragment: Fragment
                val fragmentManager = requireFragmentManager()
                val transaction = fragmentManager.beginTransaction()
                val bundle = Bundle()
                bundle.putString("iv_back", "yes")
                fragment = CustomerCartFragment()
                val previousFragment = BottomProductDetailsFragment()
                val fm = this.fragmentManager
                fragment.arguments = bundle
                val ft = fm!!.beginTransaction()
                fm.backStackEntryCount
                ft.addToBackStack("notdone")
                ft.add(R.id.homeContainer, fragment, "Opencartfromproduct")
                ft.hide(previousFragment)
                ft.commit()
            } catch (exception : Exception) {



            }}
    }

    /**
     * Same steps as the fallback in setUiColorClick15, but without a try block, so any exception
     * reaches the caller.
     */
    private fun setUiColorClick16(detailsFragment: BottomProductDetailsFragment, v: View) {

        NewSharedPreference.getInstance().putString("isBottom","1")


        NewSharedPreference.getInstance().putString("isCart","1")
        NewSharedPreference.getInstance().putString("isBottom","1")
        val fragment: Fragment
        val fragmentManager = requireFragmentManager()
        val transaction = fragmentManager.beginTransaction()
        val bundle = Bundle()
        bundle.putString("iv_back", "yes")
        fragment = CustomerCartFragment()
        val previousFragment = BottomProductDetailsFragment()
        val fm = this.fragmentManager
        fragment.arguments = bundle
        val ft = fm!!.beginTransaction()
        fm.backStackEntryCount
        ft.addToBackStack("notdone")
        ft.add(R.id.homeContainer, fragment, "Opencartfromproduct")
        ft.hide(previousFragment)
        ft.commit()
    }

    /**
     * Performs exactly the same steps as setUiColorClick16.
     */
    private fun setUiColorClick17(detailsFragment: BottomProductDetailsFragment, v: View) {
        NewSharedPreference.getInstance().putString("isBottom","1")


        NewSharedPreference.getInstance().putString("isCart","1")
        NewSharedPreference.getInstance().putString("isBottom","1")
        val fragment: Fragment
        val fragmentManager = requireFragmentManager()
        val transaction = fragmentManager.beginTransaction()
        val bundle = Bundle()
        bundle.putString("iv_back", "yes")
        fragment = CustomerCartFragment()
        val previousFragment = BottomProductDetailsFragment()
        val fm = this.fragmentManager
        fragment.arguments = bundle
        val ft = fm!!.beginTransaction()
        fm.backStackEntryCount
        ft.addToBackStack("notdone")
        ft.add(R.id.homeContainer, fragment, "Opencartfromproduct")
        ft.hide(previousFragment)
        ft.commit()
    }

}

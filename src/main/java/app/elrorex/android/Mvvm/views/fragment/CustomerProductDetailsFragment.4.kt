/*
 * Opens the shopping cart as a layer over the product details screen, from three private handlers.
 * Each one writes the isBottom and isCart flags to the NewSharedPreference singleton. It then
 * builds a CustomerCartFragment with iv_back set to yes and adds it to homeContainer in one
 * back-stacked transaction. The first handler also scans the selected store's bottom menu for its
 * cart entry and checks the matching NewMainActivity navigation item. That cast means the fragment
 * must be attached to a NewMainActivity.
 */
package app.elrorex.android.Mvvm.views.fragment

import android.annotation.SuppressLint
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

class CustomerProductDetailsFragment : Fragment(), OpenVariationItem, VariationCondition {

    // Checks the bottom menu entry of the cart, then opens the cart on top of the product details.
    // If anything fails on the way, the cart is opened again without touching the bottom menu.
    @SuppressLint("LogNotTimber")
    private fun setUiColorLambda10(owner: CustomerProductDetailsFragment, view: View) {
        try {
            Log.e("isStatusBottom", "true")
            var isBottom = ""
            // Any null link in this chain throws a NullPointerException, which sends control to
            // the fallback below without checking any menu item.
            for (i in NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!!.indices) {
                // Every item is visited, so if several items have type cart, the last one's index
                // wins.
                if (NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!![i].item_type == "cart") {
                    Log.e("isBottom", i.toString())
                    NewSharedPreference.getInstance().putString("FromBottom", "1")
                    isBottom = i.toString()
                } else {
                    // This runs for each non-cart item, so from=post is written whenever at least
                    // one such item exists, even if a cart item is found too.
                    NewSharedPreference.getInstance().putString("from", "post")
                }
            }
            // Maps the cart's position to a fixed menu id. For example, items [home, search, cart,
            // account] give "2", so action_category is checked. If no cart item is found or its
            // index is 5 or more, nothing is checked, but the cart still opens.
            when (isBottom) {
                "0" -> {
                    (this.activity as NewMainActivity).navigationView!!.menu.findItem(R.id.action_home).isChecked =
                        true
                }
                "1" -> {
                    (this.activity as NewMainActivity).navigationView!!.menu.findItem(R.id.action_search).isChecked =
                        true
                }
                "2" -> {
                    (this.activity as NewMainActivity).navigationView!!.menu.findItem(R.id.action_category).isChecked =
                        true
                }
                "3" -> {
                    (this.activity as NewMainActivity).navigationView!!.menu.findItem(R.id.action_cart).isChecked =
                        true
                }
                "4" -> {
                    (this.activity as NewMainActivity).navigationView!!.menu.findItem(R.id.action_account).isChecked =
                        true
                }
            }
            NewSharedPreference.getInstance().putString("isBottom", "1")
            NewSharedPreference.getInstance().putString("isCart", "1")
            NewSharedPreference.getInstance().putString("isBottom", "1")

            // requireFragmentManager throws IllegalStateException when the fragment is not
            // attached. That also falls through to the catch block.
            val fragmentManager = this.requireFragmentManager()
            fragmentManager.beginTransaction()
            val fragment = CustomerCartFragment()
            val bundle = Bundle()
            bundle.putString("iv_back", "yes")
            val fragment2 = BottomProductDetailsFragment()
            val fm: FragmentManager = this.getFragmentManager()!!
            // The iv_back argument has to be set before the transaction commits, so the cart
            // fragment can read it when it is created.
            fragment.arguments = bundle
            val transaction = fm.beginTransaction()
            fm.getBackStackEntryCount()

            // With the back stack entry, pressing back pops only the cart and shows the product
            // details again.
            transaction.addToBackStack("notdone")
            // Using add rather than replace keeps the details fragment alive under the cart. The
            // tag lets other code find the cart through findFragmentByTag.
            transaction.add(R.id.homeContainer, fragment, "Opencartfromproduct")
            transaction.hide(fragment2)
            // commit only schedules the transaction, so the cart appears on a later main-thread
            // pass. Committing after the activity has saved its state throws
            // IllegalStateException.
            transaction.commit()
        } catch (e: Exception) {
            // The fallback repeats the cart-opening steps without any navigation-menu logic.
            try {
                NewSharedPreference.getInstance().putString("isBottom", "1")
                NewSharedPreference.getInstance().putString("isCart", "1")
                NewSharedPreference.getInstance().putString("isBottom", "1")

                val fragmentManager = this.requireFragmentManager()
                fragmentManager.beginTransaction()
                val fragment = CustomerCartFragment()
                val bundle = Bundle()
                bundle.putString("iv_back", "yes")
                val fragment2 = BottomProductDetailsFragment()
                val fm: FragmentManager = this.getFragmentManager()!!
                fragment.arguments = bundle
                val transaction = fm.beginTransaction()
                fm.getBackStackEntryCount()
                transaction.addToBackStack("notdone")
                transaction.add(R.id.homeContainer, fragment, "Opencartfromproduct")

                transaction.hide(fragment2)
                transaction.commit()
            } catch (ex: Exception) {

            }
        }
    }

    // Opens the cart on top of the product details.
    @SuppressLint("LogNotTimber")
    private fun setUiColorLambda11(owner: CustomerProductDetailsFragment, view: View) {
        // These flags are written before the transaction is built, so they are stored even if
        // opening the cart later throws.
        NewSharedPreference.getInstance().putString("isBottom", "1")
        NewSharedPreference.getInstance().putString("isCart", "1")
        NewSharedPreference.getInstance().putString("isBottom", "1")
        val fragmentManager = this.requireFragmentManager()
        fragmentManager.beginTransaction()
        val fragment = CustomerCartFragment()
        val bundle = Bundle()
        bundle.putString("iv_back", "yes")
        val fragment2 = BottomProductDetailsFragment()
        val fm: FragmentManager = this.getFragmentManager()!!
        fragment.arguments = bundle
        val transaction = fm.beginTransaction()
        fm.getBackStackEntryCount()

        transaction.addToBackStack("notdone")
        // Same container, tag and back stack name as the other handlers, so the cart is stacked
        // the same way whichever handler opens it.
        transaction.add(R.id.homeContainer, fragment, "Opencartfromproduct")
        transaction.hide(fragment2)
        transaction.commit()
    }

    // Opens the cart on top of the product details.
    @SuppressLint("LogNotTimber")
    private fun setUiColorLambda12(owner: CustomerProductDetailsFragment, view: View) {
        // Does the same steps as setUiColorLambda11, writing the same flags and tag.
        NewSharedPreference.getInstance().putString("isBottom", "1")
        NewSharedPreference.getInstance().putString("isCart", "1")
        NewSharedPreference.getInstance().putString("isBottom", "1")
        val fragmentManager = this.requireFragmentManager()
        fragmentManager.beginTransaction()
        val fragment = CustomerCartFragment()
        val bundle = Bundle()
        bundle.putString("iv_back", "yes")
        val fragment2 = BottomProductDetailsFragment()
        val fm: FragmentManager = this.getFragmentManager()!!
        fragment.arguments = bundle
        val transaction = fm.beginTransaction()
        fm.getBackStackEntryCount()

        transaction.addToBackStack("notdone")
        transaction.add(R.id.homeContainer, fragment, "Opencartfromproduct")
        transaction.hide(fragment2)
        transaction.commit()
    }

    companion object {

    }
}

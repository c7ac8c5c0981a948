/*
 * Handles the user actions of a product-details fragment: a quantity stepper, a toolbar that
 * changes with scrolling, back navigation, opening the cart and switching to a portal activity.
 * Each handler takes the fragment as `owner` and works through its product fields and view
 * references, so those must be assigned before a handler runs. Handlers also share state with the
 * rest of the app through `NewSharedPreference` keys such as "isBottom", "isCart", "FromBottom"
 * and "from". Most handlers wrap their work in try/catch and swallow the exception, so a missing
 * view or setting makes the action quietly stop partway.
 */
package app.elrorex.android.Mvvm.views.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Vibrator
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import app.elrorex.android.Mvvm.presenter.OpenVariationItem
import app.elrorex.android.Mvvm.presenter.VariationCondition
import app.elrorex.android.Mvvm.utils.Constants
import app.elrorex.android.Mvvm.utils.NewSharedPreference
import app.elrorex.android.Mvvm.views.activity.MainActivity.NewMainActivity
import app.elrorex.android.Mvvm.views.activity.PortalActivity.Portal_Login_Activity
import app.elrorex.android.Mvvm.views.activity.PortalActivity.Portal_MyApps_Activity
import app.elrorex.android.R
import app.elrorex.android.Utils.Helper

class BottomProductDetailsFragment : Fragment(),  OpenVariationItem,
    VariationCondition {
    /**
     * Product data read by the handlers: the sold-individually and manage-stock flags are strings,
     * and a null stock quantity is read by the increase handler as 10000.
     */
    private var _productName: String? = null
    private var _productSoldIndividualy: String? = null
    private var _productStockQuantity: Int? = null
    private var _productManageStock: String? = null
    /**
     * View references used by the scroll, quantity and back handlers; each is dereferenced with
     * `!!`, so a handler that runs while one is still null throws and, inside its try, does
     * nothing further.
     */
    private var _relativeToolbar: RelativeLayout? = null
    private var newBackArrow:RelativeLayout?=null
    private var newcartIcon: RelativeLayout?=null
    private var _relativeFragment: RelativeLayout? = null
    private var _editQty:EditText?=null
    private var image_minus: ImageView? = null

    /**
     * Kept in the companion object, so one value is shared by every instance of this fragment.
     */
    companion object {
        private var context: Context? = null
        private var manager: FragmentManager? = null
    }


    /**
     * Raises the quantity text by one, unless the product is sold individually (shows a toast
     * instead) or stock is managed and the current value has already reached the stock. Example:
     * stock 5 with text "4" becomes "5"; with text "5" it stays "5"; text "abc" becomes "1".
     */
    private fun onQuantityIncrease(owner: BottomProductDetailsFragment, view: View) {
        try {
            Log.e("SoildIndividual", owner._productSoldIndividualy.toString())
            Log.e("StockQty", owner._productStockQuantity.toString())
            Log.e("ManageStock", owner._productManageStock.toString())
            // The flags are compared as the string "true"; one not loaded yet (null) is not "true".
            if (owner._productSoldIndividualy == "true") {
                Toast.makeText(
                    owner.requireContext(),
                    "You cannot add another " + owner._productName + " to your cart.",
                    Toast.LENGTH_LONG
                ).show()
            } else {
                if (owner._productManageStock == "true") {
                    // Text that is not a whole number counts as 0, so the tap makes it 1; a stock
                    // not loaded yet counts as 10000, as the product load reads a missing one.
                    val LastQty: Int = owner._editQty!!.text.toString().trim().toIntOrNull() ?: 0
                    if ((owner._productStockQuantity ?: 10000) > LastQty) {
                        Log.e("isUpdateStatus", "True")
                        owner._editQty!!.setText((LastQty + 1).toString())
                    }
                } else {
                    val LastQty: Int = owner._editQty!!.text.toString().trim().toIntOrNull() ?: 0
                    owner._editQty!!.setText((LastQty + 1).toString())
                }
            }
            // Greys the minus icon when the quantity reads exactly "1", since decreasing stops
            // there, and turns it black for any other value.
            if(owner._editQty!!.text.toString()=="1"){
                owner.image_minus!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify("#E3E3E3")));
            }else{
                owner.image_minus!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify("#000000")))
            }
        } catch (e: Exception) {

        }
    }


    /**
     * Lowers the quantity by one but never below 1. Example: "3" becomes "2", while "1" is left
     * unchanged. The text is parsed without trimming, so text that is not a number throws here and
     * skips the change.
     */
    private fun onQuantityDecrease(owner: BottomProductDetailsFragment, view: View) {
        try {
            val qty: Int = owner._editQty!!.text.toString().toInt()
            if (qty != 1) {
                val newQty: Int = qty - 1
                owner._editQty!!.setText(newQty.toString())
            }

        } catch (e: Exception) {

        }
        // Kept in a separate try, so the minus icon is retinted even when parsing above failed.
        try {
            if( owner._editQty!!.text.toString()=="1"){
                owner.image_minus!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify("#E3E3E3")));
            }else{
                owner.image_minus!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify("#000000")))
            }
        } catch (e: java.lang.Exception) {

        }
    }

    /**
     * Vibrates for 80 ms, then opens the portal's app list when a portal session flag is stored,
     * or the portal login otherwise, and finishes the hosting activity. Unlike the other handlers,
     * it has no try/catch.
     */
    private fun onPortalClick(owner: BottomProductDetailsFragment, view: View) {
        val v = owner.requireActivity().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        @Suppress("DEPRECATION")
        v.vibrate(80)
        if (NewSharedPreference.getInstance().getBoolean(Constants.IS_PORTAL_SESSION)) {
            val loginIntent = Intent(owner.requireContext(), Portal_MyApps_Activity::class.java)
            loginIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
            owner.startActivity(loginIntent)
            (owner.context as Activity).finish()
        } else {
            val loginIntent = Intent(owner.requireContext(), Portal_Login_Activity::class.java)
            loginIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
            owner.startActivity(loginIntent)
            (owner.context as Activity).finish()
        }
    }


    /**
     * Switches between two header states. Once the view is scrolled down (scrollY > 0), the
     * toolbar is 60sdp tall, `_relativeFragment` is shown and the floating back and cart icons are
     * hidden. At the top, the toolbar shrinks to 30sdp, `_relativeFragment` is hidden and the
     * floating icons return.
     */
    private fun onScrollChange(owner: BottomProductDetailsFragment, v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        try {
            if (scrollY > 0) {
                Log.e("Scroll", "0")
                owner._relativeToolbar!!.layoutParams.height = owner.requireActivity().resources.getDimensionPixelOffset(R.dimen._60sdp)
                owner._relativeFragment!!.visibility = View.VISIBLE
                owner._relativeToolbar!!.visibility = View.VISIBLE
                owner.newBackArrow!!.visibility = View.GONE
                owner.newcartIcon!!.visibility = View.GONE
            } else {
                Log.e("Scroll", "1")
                owner._relativeToolbar!!.layoutParams.height = owner.requireActivity().resources.getDimensionPixelOffset(R.dimen._30sdp)
                owner._relativeFragment!!.visibility = View.GONE
                owner._relativeToolbar!!.visibility = View.VISIBLE
                owner.newBackArrow!!.visibility = View.VISIBLE
                owner.newcartIcon!!.visibility = View.VISIBLE
            }
        }catch (e:Exception){

        }
    }

    /**
     * Clears "isBottom" first, so it is reset even if the fragment work below fails. It pops the
     * back stack, then removes the fragments tagged "OpenProduct", "homepro" and "OpenProduct1" in
     * one transaction.
     */
    private fun onBackClick(owner: BottomProductDetailsFragment, view: View) {
        NewSharedPreference.getInstance().putString("isBottom", "0")
        try{
            val mFragmentManager: FragmentManager = owner.parentFragmentManager
            mFragmentManager.popBackStack()
            val mFragmentTransaction = mFragmentManager.beginTransaction()
            val fragment =  mFragmentManager.findFragmentByTag("OpenProduct")
            val fragment1 = mFragmentManager.findFragmentByTag("OpenProduct1")
            val homeFragment = mFragmentManager.findFragmentByTag("homepro")
            try {
                mFragmentTransaction.remove(fragment!!)
            } catch (e: Exception) {
                // No fragment with this tag
            }
            try {
                mFragmentTransaction.remove(homeFragment!!)
            } catch (e: Exception) {
                // No fragment with this tag
            }
            // Unlike the two removals above, this one has no guard of its own. If no fragment
            // carries this tag, the `!!` throws, the outer catch swallows it and the transaction
            // is never committed, though the pop has already been requested.
            mFragmentTransaction.remove(fragment1!!)
            mFragmentTransaction.commit()
        }catch (e:java.lang.Exception){

        }


    }

    /**
     * Opens the cart on top of this fragment and marks the cart item in the main activity's bottom
     * navigation.
     */
    private fun onCartClick(owner: BottomProductDetailsFragment, view: View) {
        try {
            Log.e("isStatusBottom", "true")
            var cartIndex = ""
            // Scans the store's bottom menu items for the one whose type is "cart". If several
            // match, the last one wins. Each other item writes "from" = "post", and "FromBottom"
            // is set only when a cart item exists.
            for(i in 0 until NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!!.size){
                if(NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!![i].item_type=="cart"){
                    Log.e("isBottom",i.toString())
                    NewSharedPreference.getInstance().putString("FromBottom","1")
                    cartIndex=i.toString()
                }else{
                    NewSharedPreference.getInstance().putString("from","post")
                }
            }
            // The cart's position picks a fixed menu item, whatever that item is. Example: items
            // [home, search, cart] give "2", which checks action_category. An index above 4, or no
            // cart item (""), checks nothing.
            when (cartIndex) {
                "0" -> {
                    var activity = (owner.activity as NewMainActivity?)
                    activity!!.navigationView!!.menu.findItem(R.id.action_home).isChecked = true
                }
                "1" -> {
                    var activity = (owner.activity as NewMainActivity?)
                    activity!!.navigationView!!.menu.findItem(R.id.action_search).isChecked = true
                }
                "2" -> {
                    var activity = (owner.activity as NewMainActivity?)
                    activity!!.navigationView!!.menu.findItem(R.id.action_category).isChecked = true
                }
                "3" -> {
                    var activity = (owner.activity as NewMainActivity?)
                    activity!!.navigationView!!.menu.findItem(R.id.action_cart).isChecked = true
                }
                "4" -> {
                    var activity = (owner.activity as NewMainActivity?)
                    activity!!.navigationView!!.menu.findItem(R.id.action_account).isChecked = true
                }
            }
            NewSharedPreference.getInstance().putString("isBottom", "1")
            NewSharedPreference.getInstance().putString("isCart", "1")
            NewSharedPreference.getInstance().putString("isBottom", "1")
            // Adds the cart fragment to homeContainer with "iv_back" = "yes", under the tag
            // "Opencartfromproduct" and the back-stack name "notdone". It hides this fragment
            // rather than removing it, so popping the back stack shows it again.
            val mFragmentManager: FragmentManager = owner.requireFragmentManager()
            val mFragmentTransaction: FragmentTransaction = mFragmentManager.beginTransaction()
            val bundle = Bundle()
            bundle.putString("iv_back", "yes")
            val mFragmentOne: Fragment = CustomerCartFragment()
            val mFragmentTwo: Fragment = BottomProductDetailsFragment()
            val mFragmentManager1: FragmentManager? = owner.fragmentManager
            mFragmentOne.setArguments(bundle)
            val mFragmentTransaction1: FragmentTransaction? = mFragmentManager1!!.beginTransaction()
            mFragmentManager1.backStackEntryCount
            mFragmentTransaction1!!.addToBackStack("notdone")
            mFragmentTransaction1.add(R.id.homeContainer, mFragmentOne, "Opencartfromproduct")
            mFragmentTransaction1.hide(owner)
            mFragmentTransaction1.commit()
        }catch (e:java.lang.Exception){
            // Repeats the cart navigation, so the cart still opens when the store settings chain
            // has a null link or the host activity is not NewMainActivity. If this block throws,
            // the exception is not caught here.
            NewSharedPreference.getInstance().putString("isBottom", "1")
            NewSharedPreference.getInstance().putString("isCart", "1")
            NewSharedPreference.getInstance().putString("isBottom", "1")
            val mFragmentManager: FragmentManager = owner.requireFragmentManager()
            val mFragmentTransaction: FragmentTransaction = mFragmentManager.beginTransaction()
            val bundle = Bundle()
            bundle.putString("iv_back", "yes")
            val mFragmentOne: Fragment = CustomerCartFragment()
            val mFragmentTwo: Fragment = BottomProductDetailsFragment()
            val mFragmentManager1: FragmentManager? = owner.fragmentManager
            mFragmentOne.setArguments(bundle)
            val mFragmentTransaction1: FragmentTransaction? = mFragmentManager1!!.beginTransaction()
            mFragmentManager1.backStackEntryCount
            mFragmentTransaction1!!.addToBackStack("notdone")
            mFragmentTransaction1.add(R.id.homeContainer, mFragmentOne, "Opencartfromproduct")
            mFragmentTransaction1.hide(owner)
            mFragmentTransaction1.commit()
        }
    }
}

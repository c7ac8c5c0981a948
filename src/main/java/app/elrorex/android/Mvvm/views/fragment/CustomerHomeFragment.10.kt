package app.elrorex.android.Mvvm.views.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Vibrator
import android.util.Log
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import app.elrorex.android.Mvvm.model.response.SettingResponseModel.SettingResponse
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
import app.elrorex.android.Mvvm.utils.Constants
import app.elrorex.android.Mvvm.utils.NewSharedPreference
import app.elrorex.android.Mvvm.views.activity.MainActivity.NewMainActivity
import app.elrorex.android.Mvvm.views.activity.PortalActivity.Portal_Login_Activity
import app.elrorex.android.Mvvm.views.activity.PortalActivity.Portal_MyApps_Activity
import app.elrorex.android.R
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.Gson

class CustomerHomeFragment : Fragment(), PageClickInterface,BlogClickInterface, ClickHomeProductCategory,
    ClickHomeSaleProductCategory,ClickHomeCart,ClickHomeBlog,ClickHomePageMore,ClickHomeBlogCategory,ClickIndividualProductCategory,
WebviewclickAdapter {
    private lateinit var manager: FragmentManager
    private lateinit var context: Context

    private val cartClick = View.OnClickListener {

        var isNavMenuEnable = false
        // Set when the store settings can't be read or both cart attempts failed
        var isCartFallback = false

        var ams_wc_cart_url:String ?= ""
        try {

            val gson = Gson()
            var json: String? = NewSharedPreference.getInstance().getString("responseSettingData")
                val emp: Array<SettingResponse> =
                    gson.fromJson(json, Array<SettingResponse>::class.java)
                val empList = emp.toList()
                    for (productObj in empList) {
                        // Every entry is scanned, so if the key appears more than once, the last
                        // value wins.
                        if (productObj!!.id.equals("ams_wc_cart_url")) {
                            ams_wc_cart_url=productObj.value.toString()
                        }
                    }


        }
        catch (ex:Exception)
        {
            // An unreadable or missing settings cache leaves the URL empty rather than aborting
            // the click. The web view is still opened with "" in that case.
            ams_wc_cart_url = ""
        }

        try {

            // A flag value of 1 opens the cart URL in a web view. Any other value falls through to
            // the native cart. Any null in this chain throws and sets isCartFallback, so the
            // fallback path handles a store with no settings.
            if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.product_settings!!.enable_web_view_interface_bool==1) {
                    Log.e("ams_wc_cart_url", ams_wc_cart_url!!)
                    try {

                        NewSharedPreference.getInstance().putString("isBottom", "1")
                        val bundle = Bundle()
                        bundle.putString("link", ams_wc_cart_url)
                        val someFragment = CustomerBlogDetailsCustomFragment()
                        someFragment.arguments = bundle

                        val transaction =
                            manager.beginTransaction() // Start the fragment transaction manually
                        manager.backStackEntryCount
                        transaction.addToBackStack(null) // Add it to the back stack

                        // add keeps this fragment underneath. Both the web-view cart and the
                        // native cart reuse the tag "FirstFragment", so a tag lookup returns
                        // whichever was added most recently.
                        transaction.add(R.id.homeContainer, someFragment, "FirstFragment")
                        transaction.commit()

                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

            } else {
                isNavMenuEnable = true
            }
        }
        catch (e:java.lang.Exception)
        {
            isCartFallback = true
        }
        // Native cart path, taken only when the web-view flag was read and is not 1. If anything
        // below throws, the retry skips the nav highlight and clears "isBottom" before opening the
        // cart.
        if (isNavMenuEnable) {

            try {

                    Log.e("isStatusBottom", "true")
                    var isBottomPos:String=""
                    try {
                        val size =
                            NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!!.size
                        // The loop does not stop at the first match, so the last "cart" item wins.
                        // If none match, isBottomPos stays "" and selectBottomItem does nothing.
                        for (i in 0 until size) {
                            if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!![i].item_type.equals(
                                    "cart"
                                )
                            ) {
                                NewSharedPreference.getInstance().putString("FromBottom", "1")
                                Log.e("isBottom", "" + i)
                                isBottomPos = i.toString()
                            } else {
                                Log.e("isBottom", "2")
                            }

                        }
                    }
                    catch (e1:java.lang.Exception)
                    {

                    }

                    selectBottomItem(isBottomPos)
                    NewSharedPreference.getInstance().putString("isBottom", "1")
                    NewSharedPreference.getInstance().putString("from", "home")
                    addCartFragment()

            }
            catch (e:java.lang.Exception)

            {

                try {
                        NewSharedPreference.getInstance().putString("isBottom", "")
                    NewSharedPreference.getInstance().putString("from", "home")
                        addCartFragment()
                }
                catch (e1:java.lang.Exception)
                {
                    isCartFallback = true
                }


            }
        }
        // Last-resort path. It is reached when the web-view setting could not be read, or when the
        // nav-menu path and its own retry both threw. It repeats the bottom-menu lookup without an
        // inner guard, so a missing menu simply abandons the cart click.
        if (isCartFallback) {

            try {

                Log.e("isStatusBottom", "true")
                var isBottomPos:String=""
                    val size =
                        NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!!.size
                    for (i in 0 until size) {
                        if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!![i].item_type.equals(
                                "cart"
                            )
                        ) {
                            NewSharedPreference.getInstance().putString("FromBottom", "1")
                            Log.e("isBottom", "" + i)
                            isBottomPos = "" + i
                        } else {
                            Log.e("isBottom", "2")
                        }
                    }
                selectBottomItem(isBottomPos)
                NewSharedPreference.getInstance().putString("isBottom", "1")
                NewSharedPreference.getInstance().putString("from", "home")
                addCartFragment()

            }
            catch (e:java.lang.Exception)
            {

            }
        }

    }

    /**
     * Maps a bottom-menu index to a nav item, for example "3" checks action_cart. Only "0" to "4"
     * are handled. Any other value, including "", leaves the current selection unchanged.
     */
    private fun selectBottomItem(itemPos: String) {
        when(itemPos)
        {

            "0"->checkNavItem(R.id.action_home)
            "1"->checkNavItem(R.id.action_search)
            "2"->checkNavItem(R.id.action_category)
            "3"->checkNavItem(R.id.action_cart)
            "4"->checkNavItem(R.id.action_account)


        }
    }
    private fun checkNavItem(itemid:Int) {

        // Assumes the host activity is NewMainActivity with its navigationView set. Otherwise this
        // throws, and callers rely on their surrounding try to absorb it.
        val topBarView: BottomNavigationView = (activity as NewMainActivity).navigationView!!
        topBarView.menu.findItem(itemid).isChecked = true

    }

 /**
  * Adds the cart on top of the current container instead of replacing it, and pushes it to the
  * back stack so Back returns here. "iv_back" = "yes" is passed so the cart can offer a back
  * action.
  */
 private fun addCartFragment() {

     // This first transaction is never committed. Only the one built below takes effect.
     val mFragmentManager: FragmentManager = requireFragmentManager()
     val fragmentTransaction: FragmentTransaction = mFragmentManager.beginTransaction()
     val someFragment = CustomerCartFragment()
     val bundle = Bundle()

     bundle.putString("iv_back", "yes")

     val fragmentManager = this.fragmentManager
     someFragment.arguments = bundle
     val transaction = fragmentManager!!.beginTransaction() // Start the fragment transaction manually
     fragmentManager.backStackEntryCount
     transaction.addToBackStack(null) // Add it to the back stack

     transaction.add(R.id.homeContainer, someFragment, "FirstFragment")
     transaction.commit()

 }

    private val vibrateclick = View.OnClickListener {
        try {
            val v = requireActivity().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
            v.vibrate(80)
                // Portal users go to their apps list and keep this screen. Otherwise the login
                // screen is started and this activity is finished, so Back cannot return to it
                // without signing in.
                if(NewSharedPreference.getInstance().getBoolean(Constants.IS_PORTAL_SESSION)) {
                    startActivity(
                        Intent(
                            requireActivity(),
                            Portal_MyApps_Activity::class.java
                        )
                    )
                } else {
                    startActivity(
                        Intent(
                            requireActivity(),
                            Portal_Login_Activity::class.java
                        )
                    )
                    (getContext() as Activity).finish()
                }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

}

/*
 * Opens shopping screens from a product list and clears the fragment stack behind it, working
 * through the host fragment's own fragment manager. `removeFragments` pops the back stack and then
 * removes fragments found under fixed tags in one transaction, closing the activity only if that
 * first step throws. `openCart` reads the store settings saved as JSON in `NewSharedPreference` to
 * find the cart URL. It then uses the selected store's web view flag to show either a web page
 * fragment or the native `CustomerCartFragment`. Both paths write flags such as "isBottom" back
 * into the same shared preferences, and nearly every failure is caught and silently dropped.
 */
package app.elrorex.android.Mvvm.views.activity.ProductActivity.ui.main

import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.elrorex.android.Mvvm.model.response.SettingResponseModel.SettingResponse
import app.elrorex.android.Mvvm.presenter.RemoveSearchItemClick
import app.elrorex.android.Mvvm.presenter.SearchItemClick
import app.elrorex.android.Mvvm.utils.NewSharedPreference
import app.elrorex.android.Mvvm.views.activity.MainActivity.NewMainActivity
import app.elrorex.android.Mvvm.views.fragment.CustomerCartFragment
import app.elrorex.android.Mvvm.views.fragment.CustomerPageDetailsCustomFragment
import app.elrorex.android.R
import com.google.gson.Gson
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class ProductListScreenFragment : Fragment(), RemoveSearchItemClick,SearchItemClick {

    companion object {
        /**
         * Because this lives in the companion, every instance shares one value, and reading it
         * before assignment throws UninitializedPropertyAccessException.
         */
        private lateinit var manager: FragmentManager
    }


    // Pops the back stack; if that fails, clears the page title and closes the activity.
    private fun removeFragments(host: ProductListScreenFragment, v: View) {
        // Only a failure from `parentFragmentManager` (which throws IllegalStateException when the
        // host is not attached) or from `popBackStack` reaches the outer catch, because the inner
        // blocks swallow their own exceptions.
        try {
            val fragmentManager = host.parentFragmentManager
            // `popBackStack` is queued, not run at once, so the tag lookups below still see the
            // fragments as they were before the pop.
            fragmentManager.popBackStack()
            try {
                val transaction = fragmentManager.beginTransaction()
                // Each lookup returns null when no fragment with that tag is in this manager.
                val fragmentcategory = fragmentManager.findFragmentByTag("mycategory")
                val myorderstab = fragmentManager.findFragmentByTag("myorders")
                val myorderstabfirst = fragmentManager.findFragmentByTag("myordersfirst")
                val openproduct = fragmentManager.findFragmentByTag("OpenProduct")
                val firstfragmentmain = fragmentManager.findFragmentByTag("FirstFragmentHome")
                try {
                    // With `!!`, a missing fragment throws a NullPointerException that is ignored,
                    // so only fragments that were found get queued; if only "myorders" exists,
                    // only that removal is queued.
                    transaction.remove(fragmentcategory!!)
                } catch (e: Exception) {
                }
                try {
                    transaction.remove(myorderstab!!)
                } catch (e: Exception) {
                }
                try {
                    transaction.remove(myorderstabfirst!!)
                } catch (e: Exception) {
                }
                try {
                    transaction.remove(openproduct!!)
                } catch (e: Exception) {
                }
                // The removals found above are then committed together.
                try {
                    transaction.remove(firstfragmentmain!!)
                } catch (e: Exception) {
                }
                // If the state is already saved, `commit` throws and the inner catch drops it, so
                // none of the queued removals happen.
                transaction.commit()
            } catch (e: Exception) {
            }
        } catch (e: Exception) {
            // `requireActivity` has no surrounding catch here, so a detached host makes this
            // fallback throw out of the method.
            NewSharedPreference.getInstance().putString("pageTitle", "")
            host.requireActivity().finish()
        }
    }

    // Opens the cart: as a web page when the store enables the web view interface,
    // otherwise natively with the matching bottom menu item selected.
    private fun openCart(host: ProductListScreenFragment, v: View) {
        try {
            var link: String
            // Starts empty so that missing or malformed settings JSON leaves nothing to match, and
            // the link stays "".
            var settingResponse: List<SettingResponse> = ArrayList()
            try {
                val settingData = NewSharedPreference.getInstance().getString("responseSettingData")
                // Gson returns null for a null string, so `groups.toList()` then throws, and the
                // catch keeps the empty list.
                val groups = Gson().fromJson(settingData, Array<SettingResponse>::class.java)
                settingResponse = groups.toList()
            } catch (e: Exception) {
            }
            try {
                var si = ""
                // Every entry is scanned with no break, so if several have id "ams_wc_cart_url",
                // the last one's value wins.
                for (i in settingResponse.indices) {
                    if (settingResponse[i].id.equals("ams_wc_cart_url")) {
                        si = settingResponse[i].value.toString()
                    }
                }
                link = si
            } catch (e: Exception) {
                link = ""
            }

            // A null anywhere in this `!!` chain throws past every inner catch to the outer catch,
            // which opens the native cart instead.
            val enableNativeInterFace=NewSharedPreference.getInstance().selectedNewStore!!.theme!!.
            app_settings!!.product_settings!!.enable_web_view_interface_bool

            // Only the value 1 selects the web page; null, 0 or any other number takes the native
            // branch.
            if (enableNativeInterFace != null && enableNativeInterFace == 1) {
                Log.e("ams_wc_cart_url",link)
                try {
                    // "isBottom" is set to "1" on every path that opens a cart screen.
                    NewSharedPreference.getInstance().putString("isBottom", "1")
                    val bundle = Bundle()
                    // The link may be "" when no setting matched; the fragment receives it
                    // unchanged.
                    bundle.putString("link", link)
                    val fragment: Fragment = CustomerPageDetailsCustomFragment()
                    fragment.arguments = bundle
                    // This uses the host's parent fragment manager.
                    val transaction = host.parentFragmentManager.beginTransaction()
                    val count = host.parentFragmentManager.backStackEntryCount
                    // Adding to the back stack lets Back remove the cart and show the screen
                    // underneath again.
                    transaction.addToBackStack(null)

                    // `add` rather than `replace` leaves the current fragment in `homeContainer`
                    // under the new one, with the new one tagged "FirstFragment".
                    transaction.add(R.id.homeContainer, fragment, "FirstFragment")
                    transaction.commit()

                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            else{
                try {
                    Log.e("isStatusBottom","true")
                    var position = ""
                    // For an empty item list the range is 0..-1, so the loop does not run and
                    // `position` stays "".
                    for (i in 0..  NewSharedPreference.getInstance().selectedNewStore!!.theme!!.
                    app_settings!!.app_bottom_menu!!.bottom_menu_items!!.size-1) {
                        if ( NewSharedPreference.getInstance().selectedNewStore!!.theme!!.
                            app_settings!!.app_bottom_menu!!.
                            bottom_menu_items!![i].item_type.equals("cart") ) {
                            // The loop does not stop at a match, so `position` ends as the index
                            // of the last "cart" item, and "from" is set to "post" once for every
                            // item of any other type.
                            NewSharedPreference.getInstance().putString("FromBottom","1")
                            Log.e("isBottom",i.toString())
                            position = i.toString()
                        }
                        else{
                            NewSharedPreference.getInstance().putString("from","post")
                            Log.e("isBottom", "2")
                        }

                    }
                    // The menu item is chosen by index, not by type; if the cart is at index 3,
                    // `action_cart` is checked, and at index 0, `action_home` is. An index above 4
                    // or no match leaves the selection as it was.
                    when(position){
                        "0"-> {
                            // If the host's activity is not a `NewMainActivity`, this cast throws,
                            // and the catch below opens the cart without updating the menu.
                            val activity = host.activity as NewMainActivity
                            activity.navigationView!!.menu.findItem(R.id.action_home).isChecked = true
                        }
                        "1"-> {
                            val activity = host.activity as NewMainActivity
                            activity.navigationView!!.menu.findItem(R.id.action_search).isChecked = true
                        }
                        "2"-> {
                            val activity = host.activity as NewMainActivity
                            activity.navigationView!!.menu.findItem(R.id.action_category).isChecked = true
                        }
                        "3"-> {
                            val activity = host.activity as NewMainActivity
                            activity.navigationView!!.menu.findItem(R.id.action_cart).isChecked = true
                        }
                        "4"-> {
                            val activity = host.activity as NewMainActivity
                            activity.navigationView!!.menu.findItem(R.id.action_account).isChecked = true
                        }
                        else -> {

                        }
                    }
                    NewSharedPreference.getInstance().putString("isBottom","1")
                    val bundle = Bundle()
                    bundle.putString("iv_back","yes")
                    val fragment: Fragment = CustomerCartFragment()
                    // `fragmentManager` here is the host's manager.
                    val fragmentManager=host.fragmentManager
                    fragment.setArguments(bundle)
                    val transaction = fragmentManager!!.beginTransaction()
                    val count = fragmentManager.backStackEntryCount
                    transaction.addToBackStack(null)
                    transaction.add(R.id.homeContainer, fragment, "FirstFragment")
                    transaction.commit()
                }
                catch (e: Exception) {
                    // Opens the same cart fragment as above but skips the menu selection; if this
                    // also throws, nothing is shown.
                    try {
                    NewSharedPreference.getInstance().putString("isBottom","1")
                    val bundle = Bundle()
                    bundle.putString("iv_back","yes")
                    val fragment: Fragment = CustomerCartFragment()
                    val fragmentManager=host.fragmentManager
                    fragment.setArguments(bundle)
                    val transaction = fragmentManager!!.beginTransaction()
                    val count = fragmentManager.backStackEntryCount
                    transaction.addToBackStack(null)
                    transaction.add(R.id.homeContainer, fragment, "FirstFragment")
                    transaction.commit()
                    } catch (e: Exception) {
                    }
                }

            }
        } catch (e: Exception) {
            // Reached when the web view flag could not be read, so this repeats the native path:
            // select the cart's bottom menu item, then add the cart fragment.
            try {
                    Log.e("isStatusBottom","true")
                    var position = ""
                    for (i in 0..  NewSharedPreference.getInstance().selectedNewStore!!.theme!!.
                    app_settings!!.app_bottom_menu!!.bottom_menu_items!!.size-1) {
                        if ( NewSharedPreference.getInstance().selectedNewStore!!.theme!!.
                            app_settings!!.app_bottom_menu!!.
                            bottom_menu_items!![i].item_type.equals("cart") ) {
                            NewSharedPreference.getInstance().putString("FromBottom","1")
                            Log.e("isBottom",i.toString())
                            position = i.toString()
                        }
                        else{
                            NewSharedPreference.getInstance().putString("from","post")
                            Log.e("isBottom", "2")
                        }

                    }
                    // Maps the same index to a menu item as in the branch above; values other than
                    // "0" to "4" change nothing.
                    when(position){
                        "0"-> {
                            val activity = host.activity as NewMainActivity
                            activity.navigationView!!.menu.findItem(R.id.action_home).isChecked = true
                        }
                        "1"-> {
                            val activity = host.activity as NewMainActivity
                            activity.navigationView!!.menu.findItem(R.id.action_search).isChecked = true
                        }
                        "2"-> {
                            val activity = host.activity as NewMainActivity
                            activity.navigationView!!.menu.findItem(R.id.action_category).isChecked = true
                        }
                        "3"-> {
                            val activity = host.activity as NewMainActivity
                            activity.navigationView!!.menu.findItem(R.id.action_cart).isChecked = true
                        }
                        "4"-> {
                            val activity = host.activity as NewMainActivity
                            activity.navigationView!!.menu.findItem(R.id.action_account).isChecked = true
                        }
                        else -> {

                        }
                    }
                    NewSharedPreference.getInstance().putString("isBottom","1")
                    val bundle = Bundle()
                    bundle.putString("iv_back","yes")
                    val fragment: Fragment = CustomerCartFragment()
                    // As above, a null manager from a detached host makes the `!!` below throw
                    // into the last catch.
                    val fragmentManager=host.fragmentManager
                    fragment.setArguments(bundle)
                    val transaction = fragmentManager!!.beginTransaction()
                    val count = fragmentManager.backStackEntryCount
                    transaction.addToBackStack(null)
                    transaction.add(R.id.homeContainer, fragment, "FirstFragment")
                    transaction.commit()
                }
                catch (e: Exception) {
                    // This last retry skips the menu and silently gives up if adding the fragment
                    // fails again.
                    try {
                    NewSharedPreference.getInstance().putString("isBottom","1")
                    val bundle = Bundle()
                    bundle.putString("iv_back","yes")
                    val fragment: Fragment = CustomerCartFragment()
                    val fragmentManager=host.fragmentManager
                    fragment.setArguments(bundle)
                    val transaction = fragmentManager!!.beginTransaction()
                    val count = fragmentManager.backStackEntryCount
                    transaction.addToBackStack(null)
                    transaction.add(R.id.homeContainer, fragment, "FirstFragment")
                    transaction.commit()
                    } catch (e: Exception) {
                    }
                }
        }
    }




}

/*
 * Handles cart-screen taps that take the user elsewhere or change the coupon state. Most
 * navigation handlers first check the bottom-navigation item of the hosting NewMainActivity that
 * matches a stored index, then change fragments in R.id.homeContainer or start an activity.
 * Routing state is shared through NewSharedPreference string keys such as "isBottom",
 * "FromBottom", "from" and Constants.location: the handlers read these keys to choose a route and
 * overwrite them for the next screen. Four of the six handlers wrap their work in try blocks whose
 * catch does nothing or falls back to another route, so a failed fragment step does not end the
 * tap with an exception.
 */
package app.elrorex.android.Mvvm.views.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Vibrator
import android.util.Log
import android.view.View
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.elrorex.android.Mvvm.presenter.CustomerCartItemDeletePresenter
import app.elrorex.android.Mvvm.presenter.CustomerCartPresenter
import app.elrorex.android.Mvvm.presenter.CustomerCartSetTaxPresenter
import app.elrorex.android.Mvvm.presenter.CustomerCartSetTotalFunction
import app.elrorex.android.Mvvm.presenter.DeleteCouponAndReward
import app.elrorex.android.Mvvm.utils.Constants
import app.elrorex.android.Mvvm.utils.NewSharedPreference
import app.elrorex.android.Mvvm.views.activity.Authentication.NewCustomerLoginActivity
import app.elrorex.android.Mvvm.views.activity.CouponAndReward.CustomerCouponActivity
import app.elrorex.android.Mvvm.views.activity.CouponAndReward.CustomerRewardActivity
import app.elrorex.android.Mvvm.views.activity.MainActivity.NewMainActivity
import app.elrorex.android.Mvvm.views.activity.SideMenu.CustomerSideMenuActivity
import app.elrorex.android.R
import app.elrorex.android.Utils.Helper

// Click handlers of the cart view: going home, opening coupons and rewards,
// going back from the cart, clearing a coupon and opening the side menu.
class CustomerCartFragment : Fragment(), View.OnClickListener, CustomerCartPresenter,
    CustomerCartItemDeletePresenter, CustomerCartSetTotalFunction, CustomerCartSetTaxPresenter,
    DeleteCouponAndReward {

    /**
     * Bottom-menu index kept as a string; the when blocks map "0" to "4" onto the home, search,
     * category, cart and account items. Any other value, including the initial empty string,
     * checks no item.
     */
    private var isBottom: String? = ""

    /**
     * Row showing the coupon discount; clearCoupon asserts it is non-null, so it must be assigned
     * before a coupon can be cleared.
     */
    private var _couponDiscount: RelativeLayout? = null
    /**
     * Sum of applied coupons; clearCoupon resets it to 0.0 before calling _setCartTotal.
     */
    private var _couponSum: Double? = 0.0

    /**
     * Cart total passed to the coupon screen through toString(), so 12.5 is sent as "12.5" and a
     * null total as "null".
     */
    var _totalAmount: Double? = 0.0

    /**
     * Shared by every instance of the fragment rather than held per instance.
     */
    companion object {
        var context: Context? = null
        var manager: FragmentManager? = null
    }

    /**
     * Vibrates for 80 ms, then picks one of three routes home: from the bottom bar with "from"
     * equal to "myorders", from the bottom bar otherwise, or not from the bottom bar.
     */
    private fun goHomeFromCart(Cart: CustomerCartFragment, view: View) {
        val vibe = requireActivity().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        vibe.vibrate(80)
        // Only a stored "isBottom" of exactly "1" counts as opened from the bottom bar; any other
        // stored value takes the final else branch.
        val openedFromBottom = NewSharedPreference.getInstance().getString("isBottom") == "1"
        try {
            if (openedFromBottom) {
                // Check the bottom navigation item whose index is kept in isBottom
                when {
                    isBottom == "0" -> {
                        // The cast throws ClassCastException if the host is not NewMainActivity;
                        // the outer catch swallows it, and the tap then does nothing more.
                        val navigation_view = (activity as NewMainActivity).navigationView!!
                        navigation_view.menu.findItem(R.id.action_home).isChecked = true
                    }
                    isBottom == "1" -> {
                        val navigation_view = (activity as NewMainActivity).navigationView!!
                        navigation_view.menu.findItem(R.id.action_search).isChecked = true
                    }
                    isBottom == "2" -> {
                        val navigation_view = (activity as NewMainActivity).navigationView!!
                        navigation_view.menu.findItem(R.id.action_category).isChecked = true
                    }
                    isBottom == "3" -> {
                        val navigation_view = (activity as NewMainActivity).navigationView!!
                        navigation_view.menu.findItem(R.id.action_cart).isChecked = true
                    }
                    isBottom == "4" -> {
                        val navigation_view = (activity as NewMainActivity).navigationView!!
                        navigation_view.menu.findItem(R.id.action_account).isChecked = true
                    }
                }
                // "0" is written after the menu item is checked, so a later read of "isBottom" in
                // this handler takes the else route.
                NewSharedPreference.getInstance().putString("isBottom", "0")
                val mFragmentManager = requireFragmentManager()
                val transaction = mFragmentManager.beginTransaction()
                // The primary navigation fragment is only queued for removal on this transaction.
                val primaryFragment = mFragmentManager.primaryNavigationFragment
                if (primaryFragment != null) {
                    try {
                        transaction.remove(primaryFragment)
                    } catch (e: java.lang.Exception) {

                    }
                }
                // Coming from the orders screen pops the top back-stack entry. That pop runs
                // asynchronously, and removals of the tagged fragments are then queued.
                if (NewSharedPreference.getInstance().getString("from") == "myorders") {
                    val fragmentManager = parentFragmentManager
                    fragmentManager.popBackStack()
                    val transaction1 = fragmentManager.beginTransaction()
                    val prev6 = fragmentManager.findFragmentByTag("Opencartfromproduct")
                    val prev12 = fragmentManager.findFragmentByTag("FirstFragment")
                    try {
                        // Kept in its own try so that a missing "Opencartfromproduct" fragment
                        // does not stop the next removal.
                        transaction1.remove(prev6!!)
                    } catch (e: java.lang.Exception) {

                    }
                    // No guard here: if no fragment is tagged "FirstFragment", the assertion
                    // throws and the outer catch ends the handler.
                    transaction1.remove(prev12!!)
                } else {
                    mFragmentManager.findFragmentByTag("home")
                    // Same index-to-item mapping as the first block, used for the bottom-bar route
                    // when "from" is anything other than "myorders".
                    when {
                        isBottom == "0" -> {
                            val navigation_view = (activity as NewMainActivity).navigationView!!
                            navigation_view.menu.findItem(R.id.action_home).isChecked = true
                        }
                        isBottom == "1" -> {
                            val navigation_view = (activity as NewMainActivity).navigationView!!
                            navigation_view.menu.findItem(R.id.action_search).isChecked = true
                        }
                        isBottom == "2" -> {
                            val navigation_view = (activity as NewMainActivity).navigationView!!
                            navigation_view.menu.findItem(R.id.action_category).isChecked = true
                        }
                        isBottom == "3" -> {
                            val navigation_view = (activity as NewMainActivity).navigationView!!
                            navigation_view.menu.findItem(R.id.action_cart).isChecked = true
                        }
                        isBottom == "4" -> {
                            val navigation_view = (activity as NewMainActivity).navigationView!!
                            navigation_view.menu.findItem(R.id.action_account).isChecked = true
                        }
                    }
                    NewSharedPreference.getInstance().putString("isBottom", "0")
                    val homeFragment = CustomerHomeFragment()
                    val manager = this@CustomerCartFragment.fragmentManager
                    val transaction1 = manager!!.beginTransaction()
                    // Popping with a null name and POP_BACK_STACK_INCLUSIVE clears every
                    // back-stack entry. The fresh home fragment is then added under the tag
                    // "FirstFragment" and recorded on the back stack, so a back press reverses the
                    // add.
                    manager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
                    transaction1.addToBackStack(null)
                    transaction1.add(R.id.homeContainer, homeFragment, "FirstFragment")
                    transaction1.commit()
                }
            } else {
                // Same mapping again, for a cart that was not opened from the bottom bar; the
                // navigation that follows matches the branch above.
                when {
                    isBottom == "0" -> {
                        val navigation_view = (activity as NewMainActivity).navigationView!!
                        navigation_view.menu.findItem(R.id.action_home).isChecked = true
                    }
                    isBottom == "1" -> {
                        val navigation_view = (activity as NewMainActivity).navigationView!!
                        navigation_view.menu.findItem(R.id.action_search).isChecked = true
                    }
                    isBottom == "2" -> {
                        val navigation_view = (activity as NewMainActivity).navigationView!!
                        navigation_view.menu.findItem(R.id.action_category).isChecked = true
                    }
                    isBottom == "3" -> {
                        val navigation_view = (activity as NewMainActivity).navigationView!!
                        navigation_view.menu.findItem(R.id.action_cart).isChecked = true
                    }
                    isBottom == "4" -> {
                        val navigation_view = (activity as NewMainActivity).navigationView!!
                        navigation_view.menu.findItem(R.id.action_account).isChecked = true
                    }
                }
                NewSharedPreference.getInstance().putString("isBottom", "0")
                val homeFragment = CustomerHomeFragment()
                val manager = this@CustomerCartFragment.fragmentManager
                val transaction = manager!!.beginTransaction()
                manager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
                transaction.addToBackStack(null)
                transaction.add(R.id.homeContainer, homeFragment, "FirstFragment")
                transaction.commit()
            }
        } catch (e: java.lang.Exception) {

        }
    }

    /**
     * Opens the coupon screen with the current total as a string extra under the key
     * "_totalAmmount"; 0.0 is sent as "0.0".
     */
    private fun openCoupons(Cart: CustomerCartFragment, view: View) {
        val intent = Intent(requireContext(), CustomerCouponActivity::class.java)
        intent.putExtra("_totalAmmount", _totalAmount.toString())
        startActivity(intent) }

    private fun openRewardsOrSignIn(Cart: CustomerCartFragment, view: View) {
        // When the stored IS_GUEST flag is true, the rewards screen opens; otherwise the sign-in
        // fragment is shown.
        if (NewSharedPreference.getInstance().getBoolean(Constants.IS_GUEST)) {
            startActivity(Intent(requireContext(), CustomerRewardActivity::class.java))
        } else {
            try {
                // These three keys are written before the sign-in fragment is shown, so later
                // reads see the cart as the origin and the bottom-bar flag as "1".
                NewSharedPreference.getInstance().putString("isBottom", "1")
                NewSharedPreference.getInstance().putString("from", "cart")
                NewSharedPreference.getInstance().putString(Constants.location, "cart")
                val CustomerSigninFragment = CustomerSigninFragment()
                val manager = this@CustomerCartFragment.fragmentManager
                val transaction = manager!!.beginTransaction()
                manager.backStackEntryCount
                transaction.addToBackStack(null)
                // The cart is hidden rather than removed, so it stays in the manager and is shown
                // again when this back-stack entry is popped.
                transaction.hide(this@CustomerCartFragment)
                transaction.add(R.id.homeContainer, CustomerSigninFragment, "FirstFragment")
                transaction.commit()
            } catch (e: Exception) {
                // Any failure in the fragment steps, such as a null fragmentManager, falls back to
                // the login activity. The location key is still set to "cart".
                startActivity(Intent(context, NewCustomerLoginActivity::class.java))
                NewSharedPreference.getInstance().putString(Constants.location, "cart")
                Helper.closeKeyboard(context as Activity)
            }
        }
    }

    /**
     * Resets "isBottom" to "0", then branches on "FromBottom": "1" either pops the cart (when
     * "from" is "post") or finishes the hosting activity; any other value pops the cart.
     */
    private fun backFromCart(Cart: CustomerCartFragment, view: View) {
        try {

            NewSharedPreference.getInstance().putString("isBottom", "0")
            var checkBottom = false
            try {
                // If reading the key throws, control goes to onBackFragment and the rest of the
                // handler is skipped.
                checkBottom = NewSharedPreference.getInstance().getString("FromBottom") == "1"
            } catch (e: java.lang.Exception) {
                onBackFragment()
                return
            }
            if (checkBottom) {
                try {
                    if (NewSharedPreference.getInstance().getString("from") == "post") {

                        // A stored "3" is rewritten to "1" before the back stack is popped.
                        if (NewSharedPreference.getInstance().getString("FromBottom") == "3") {
                            NewSharedPreference.getInstance().putString("FromBottom", "1")
                        }
                        val fragmentManager = parentFragmentManager
                        fragmentManager.popBackStack()
                        val transaction = fragmentManager.beginTransaction()
                        val prev6 = fragmentManager.findFragmentByTag("Opencartfromproduct")
                        val prev12 = fragmentManager.findFragmentByTag("FirstFragment")
                        try {
                            transaction.remove(prev12!!)
                        } catch (e: java.lang.Exception) {

                        }
                        // Not guarded: if no fragment is tagged "Opencartfromproduct", the
                        // assertion throws and the surrounding catch ends this branch silently.
                        transaction.remove(prev6!!)
                    } else {
                        // "FromBottom" is cleared to an empty string before the hosting activity
                        // finishes, so the next reader does not see "1".
                        NewSharedPreference.getInstance().putString("FromBottom", "")
                        requireActivity().finish()

                    }
                } catch (e: java.lang.Exception) {

                }
            } else {
                try {
                    try {
                        // A stored "3" becomes "1" before popping, so the next read of
                        // "FromBottom" sees "1".
                        if (NewSharedPreference.getInstance().getString("FromBottom") == "3") {
                            NewSharedPreference.getInstance().putString("FromBottom", "1")
                        }

                        val fragmentManager = parentFragmentManager
                        fragmentManager.popBackStack()

                        val transaction = fragmentManager.beginTransaction()
                        val prev6 = fragmentManager.findFragmentByTag("Opencartfromproduct")
                        val prev12 = fragmentManager.findFragmentByTag("FirstFragment")
                        try {
                            transaction.remove(prev12!!)
                        } catch (e: java.lang.Exception) {

                        }
                        // Each removal has its own try, so a missing tag on one fragment does not
                        // skip the other removal.
                        try {
                            transaction.remove(prev6!!)
                        } catch (e: java.lang.Exception) {

                        }
                    } catch (e: java.lang.Exception) {
                        // A failure here, for example parentFragmentManager throwing
                        // IllegalStateException when the fragment is not attached, falls back to
                        // onBackFragment.
                        onBackFragment()
                    }
                } catch (e: java.lang.Exception) {

                }
            }

        } catch (e: java.lang.Exception) {
        }

    }

    /**
     * Acts only when at least one coupon is stored; with an empty list the tap changes nothing. It
     * removes the stored coupons, blanks COUPON_SUM, hides the discount row and zeroes _couponSum
     * before _setCartTotal runs.
     */
    private fun clearCoupon(Cart: CustomerCartFragment, view: View) {
        if(NewSharedPreference.getInstance().multiCouponArrayList.size>0){
            Log.e("CheckSize","1")
          NewSharedPreference.getInstance().removeCoupon()
          NewSharedPreference.getInstance().putString(Constants.COUPON_SUM, "")
          _couponDiscount!!.visibility =View.GONE

            _couponSum =0.0
            _setCartTotal()
        }
    }

    /**
     * Finds the bottom-menu slot of type "main_menu" in the selected store's theme, checks the
     * matching navigation item, and then opens the side menu as a fragment, with an activity as
     * fallback.
     */
    private fun openSideMenu(Cart: CustomerCartFragment, view: View) {
        try {
            var s1: String? = ""
            // Each match overwrites s1 and writes "0" to "FromBottom", so s1 ends as the index of
            // the last match. For item types [home, cart, main_menu, main_menu], s1 becomes "3"
            // and the cart item is checked. A null anywhere in the chain throws, and the catch
            // skips the check.
            for (i1 in 0 until NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!!.size) {
                if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!!.get(i1).item_type=="main_menu") {

                    Log.e("isBottom",i1.toString())
                    NewSharedPreference.getInstance().putString("FromBottom", "0")

                    s1 =i1.toString()
                }else {
                    Log.e("isBottom","2")
                }

            }

            when {
                s1 == "0" -> {
                    val navigation_view = (activity as NewMainActivity).navigationView!!
                    navigation_view.menu.findItem(R.id.action_home).isChecked = true
                }
                s1 == "1" -> {
                    val navigation_view = (activity as NewMainActivity).navigationView!!
                    navigation_view.menu.findItem(R.id.action_search).isChecked = true
                }
                s1 == "2" -> {
                    val navigation_view = (activity as NewMainActivity).navigationView!!
                    navigation_view.menu.findItem(R.id.action_category).isChecked = true
                }
                s1 == "3" -> {
                    val navigation_view = (activity as NewMainActivity).navigationView!!
                    navigation_view.menu.findItem(R.id.action_cart).isChecked = true
                }
                s1 == "4" -> {
                    val navigation_view = (activity as NewMainActivity).navigationView!!
                    navigation_view.menu.findItem(R.id.action_account).isChecked = true
                }
            }

        }catch (E:Exception){

        }

        // Kept in a separate try from the menu check, so the side menu still opens even when the
        // theme lookup failed.
        try {
            NewSharedPreference.getInstance().putString("isBottom", "1")
            val CustomerSigninFragment = CustomerSideMenuFromBottomNaviagtionFragment()
            val manager = this@CustomerCartFragment.fragmentManager
            val transaction = manager!!.beginTransaction()
            manager.backStackEntryCount
            transaction.addToBackStack(null)
            transaction.add(R.id.homeContainer, CustomerSigninFragment, "FirstFragment")
            transaction.commit()
        }catch (e:Exception){
            // If the fragment steps throw, for example because fragmentManager is null, the side
            // menu opens as its own activity instead.
            startActivity(Intent(requireActivity(), CustomerSideMenuActivity::class.java))
        }

    }
}

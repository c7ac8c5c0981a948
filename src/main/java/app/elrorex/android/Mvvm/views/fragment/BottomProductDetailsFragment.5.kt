/*
 * Holds the private helpers of a product-details fragment that switch to the cart, close product
 * fragments, add the product or open its external link, scroll to the reviews and launch the
 * review screens. The helpers read the nullable product and review fields but do not assign them.
 * Several helpers write string flags to NewSharedPreference, such as "isBottom", "isCart",
 * "FromBottom" and "from", before they change fragments. Each fragment switch adds a fragment to
 * R.id.homeContainer through a transaction, with a back-stack entry where one is needed.
 */
package app.elrorex.android.Mvvm.views.fragment

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.RelativeLayout
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.elrorex.android.Mvvm.presenter.OpenVariationItem
import app.elrorex.android.Mvvm.presenter.VariationCondition
import app.elrorex.android.Mvvm.utils.Constants
import app.elrorex.android.Mvvm.utils.NewSharedPreference
import app.elrorex.android.Mvvm.views.activity.MainActivity.NewMainActivity
import app.elrorex.android.Mvvm.views.activity.ProductActivity.CustomerProductReviewDetails
import app.elrorex.android.Mvvm.views.activity.ProductActivity.CustomerProductWriteARivewActivity
import app.elrorex.android.R

class BottomProductDetailsFragment : Fragment(), OpenVariationItem,VariationCondition {

    ////Product Review Variables
    private var _relativeReviewsMain: RelativeLayout? = null
    /**
     * Sent as the product id to both review screens.
     */
    private var _productIdForReview: String? = null
    /**
     * Only the value "external" sends addProductOrExternal down the link branch.
     */
    private var _productType: String? = null
    /**
     * Becomes the "link" argument when the product is external.
     */
    private var _productExternalUrl: String? = null
    /**
     * Passed with avrgRarting to the review details screen.
     */
    private var reviewCount: String? = null
    private var avrgRarting: String? = null

    /**
     * Works out which bottom-menu slot holds the cart and checks that slot's menu item, then opens
     * CustomerCartFragment over this fragment. If any step throws, the catch block repeats the
     * same cart navigation without the menu update, so the cart still opens; a failure inside the
     * catch propagates.
     */
    private fun openCartFromBottom(mainBottomProductDetailsFragment: BottomProductDetailsFragment, view: View) {
        try {

            Log.e("isStatusBottom","true")
            var isBottom: String? = ""
            // Any null in this preference chain throws, which leads to the catch path. When
            // several items have type "cart", the last index wins. Each non-cart item writes
            // "from" = "post".
            for (i in NewSharedPreference.instance.selectedNewStore!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!!.indices) {
                if(NewSharedPreference.instance.selectedNewStore!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!![i].item_type=="cart")
                {
                    Log.e("isBottom",i.toString())
                    NewSharedPreference.instance.putString("FromBottom","1")
                    isBottom = i.toString()
                }else{
                    NewSharedPreference.instance.putString("from","post")
                }
            }
            // Maps the cart's slot index to a fixed menu id by position. Example: items [home,
            // search, category, cart, account] give "3", so action_cart is checked. If no cart
            // item is found, the value stays "", and indices above 4 leave the selection
            // unchanged.
            when(isBottom){
                "0" -> {
                    // Throws ClassCastException when the host activity is not NewMainActivity,
                    // which sends control to the catch path.
                    val currentFragment = mainBottomProductDetailsFragment.activity as NewMainActivity
                    currentFragment.navigationView!!.menu.findItem(R.id.action_home).isChecked = true
                }
                "1" -> {
                    val currentFragment = mainBottomProductDetailsFragment.activity as NewMainActivity
                    currentFragment.navigationView!!.menu.findItem(R.id.action_search).isChecked = true
                }
                "2" -> {
                    val currentFragment = mainBottomProductDetailsFragment.activity as NewMainActivity
                    currentFragment.navigationView!!.menu.findItem(R.id.action_category).isChecked = true
                }
                "3" -> {
                    val currentFragment = mainBottomProductDetailsFragment.activity as NewMainActivity
                    currentFragment.navigationView!!.menu.findItem(R.id.action_cart).isChecked = true
                }
                "4" -> {
                    val currentFragment = mainBottomProductDetailsFragment.activity as NewMainActivity
                    currentFragment.navigationView!!.menu.findItem(R.id.action_account).isChecked = true
                }
                else -> {
                }
            }
            // The flags are written before the transaction, so they are already set when the cart
            // fragment is created.
            NewSharedPreference.instance.putString("isBottom","1")
            NewSharedPreference.instance.putString("isCart","1")
            NewSharedPreference.instance.putString("isBottom","1")
            val manager: FragmentManager? = mainBottomProductDetailsFragment.requireFragmentManager()
            val activity = manager!!.beginTransaction()
            val bundle = Bundle()
            bundle.putString("iv_back", "yes")
            // The "iv_back" argument set to "yes" goes with the cart fragment.
            val f1: Fragment = CustomerCartFragment()
            //// Hide OpenProduct Fragment
            val hideF1: Fragment = mainBottomProductDetailsFragment

            ////Goto Cart Fragments
            val fm = fragmentManager
            f1.arguments = bundle
            val ft = fm!!.beginTransaction()
            val count = fm.backStackEntryCount
            // The cart is added rather than replaced, and this fragment is hidden. Popping the
            // "notdone" entry removes the cart and shows this fragment again.
            ft.addToBackStack("notdone")
            ft.add(R.id.homeContainer, f1, "Opencartfromproduct")
            ft.hide(hideF1)
            ft.commit()

        }catch (e:Exception){
            NewSharedPreference.instance.putString("isBottom","1")
            NewSharedPreference.instance.putString("isCart","1")
            NewSharedPreference.instance.putString("isBottom","1")
            val manager: FragmentManager? = mainBottomProductDetailsFragment.requireFragmentManager()
            val activity = manager!!.beginTransaction()
            val bundle = Bundle()
            bundle.putString("iv_back", "yes")
            val f1: Fragment = CustomerCartFragment()
            //// Hide OpenProduct Fragment
            val hideF1: Fragment = mainBottomProductDetailsFragment

            ////Goto Cart Fragments
            val fm = fragmentManager
            f1.arguments = bundle
            val ft = fm!!.beginTransaction()
            val count = fm.backStackEntryCount
            ft.addToBackStack("notdone")
            ft.add(R.id.homeContainer, f1, "Opencartfromproduct")
            ft.hide(hideF1)
            ft.commit()
        }
    }

    /**
     * Resets "isBottom" to "0", then pops the top back-stack entry and removes any fragments
     * tagged "OpenProduct", "OpenProduct1" or "homepro". All errors are swallowed.
     */
    private fun popProductFragments(mainBottomProductDetailsFragment: BottomProductDetailsFragment, view: View) {

        NewSharedPreference.instance.putString("isBottom","0")

        ////Open And Remove Previous From BackStack
        try {
            val mainFragmentManager = mainBottomProductDetailsFragment.parentFragmentManager
            // popBackStack is asynchronous, so the pop runs after this method returns, alongside
            // the removal transaction below.
            mainFragmentManager.popBackStack()
            val transaction = mainFragmentManager.beginTransaction()
            val fragment2 = mainFragmentManager.findFragmentByTag("OpenProduct")
            val fragment3 = mainFragmentManager.findFragmentByTag("OpenProduct1")
            val fragment4 = mainFragmentManager.findFragmentByTag("homepro")
            //Open And Remove From BackStack
            try {
                // A missing tag makes !! throw. Each removal has its own try, so one absent
                // fragment does not stop the others from being removed.
                transaction.remove(fragment2!!)
            }catch (e:Exception){}

            try {
                transaction.remove(fragment4!!)
            }catch (e:Exception){}

            try {
                transaction.remove(fragment3!!)
            }catch (e:Exception){}
            transaction.commit()
        }catch (e:Exception){}
    }

    /**
     * Clears the reward and coupon values before the product is added, so an earlier discount does
     * not carry over.
     */
    private fun addProductOrExternal(mainBottomProductDetailsFragment: BottomProductDetailsFragment, view: View) {


        ////Remove Coupon From Cart
        try {
            NewSharedPreference.instance.putString(Constants.rewardDiscountAmount,"")
            NewSharedPreference.instance.putString(Constants.rewardPointsToCalculate,"")
            NewSharedPreference.instance.removeCoupon()
            NewSharedPreference.instance.putString(Constants.COUPON_SUM,"")
        }catch (e:Exception){
        }

        ////Add Product To Cart
        try {
            // A null type does not equal "external", so it takes the _productAddFunction branch.
            if (_productType.equals("external")) {
                if (!_productExternalUrl.equals("")) {
                    try {
                        val b2 = Bundle()
                        b2.putString("link", _productExternalUrl)
                        b2.putString("slug", "1")
                        // Opens the external link in CustomerBlogDetailsCustomFragment with "slug"
                        // set to "1". The fragment is added on top without hiding this one.
                        val f1: Fragment = CustomerBlogDetailsCustomFragment()
                        val fm = fragmentManager
                        f1.arguments = b2
                        val ft = fm!!.beginTransaction()
                        val count = fm.backStackEntryCount
                        ft.addToBackStack(null)
                        ft.add(R.id.homeContainer, f1, "FirstFragment")
                        ft.commit()
                    } catch (e: Exception) {

                    }
                }
            } else _productAddFunction()
        } catch (e: Exception) {
            // This runs only if the try block throws, for example from _productAddFunction. In
            // that case _productAddFunction is called once more, and any failure then propagates.
            _productAddFunction()
        }
    }

    private fun scrollToReviews(view: View, mainBottomProductDetailsFragment: BottomProductDetailsFragment, listener: View) {
        val nestedScrollView = view.findViewById<NestedScrollView>(R.id.mainScrollView)
        // Asks the parent of the reviews layout to bring it into view, which scrolls the
        // containing view to the reviews. _relativeReviewsMain must be non-null.
        _relativeReviewsMain!!.parent.requestChildFocus(_relativeReviewsMain, _relativeReviewsMain)
    }

    private fun openReviewDetails(mainBottomProductDetailsFragment: BottomProductDetailsFragment, listener: View) {
        val i = Intent(requireActivity(), CustomerProductReviewDetails::class.java)
        val b2 = Bundle()
        // toString() on a null id gives the string "null".
        b2.putString(Constants.PRODUCT_ID, _productIdForReview.toString())
        b2.putString(Constants.AVERAGE_RATING, avrgRarting)
        b2.putString(Constants.totalReviews, reviewCount)
        // The values are nested in a Bundle under Constants.EXTRAS, so the receiving activity must
        // read them from that bundle.
        i.putExtra(Constants.EXTRAS, b2)
        startActivity(i)
    }

    private fun openWriteReview(mainBottomProductDetailsFragment: BottomProductDetailsFragment, view: View) {
        val i = Intent(requireActivity(), CustomerProductWriteARivewActivity::class.java)
        // The id goes in as a top-level extra named "_productId", unlike the bundled extras of
        // openReviewDetails.
        i.putExtra("_productId", _productIdForReview.toString())
        startActivity(i)
    }

    /**
     * Companion fields are shared by every instance of this fragment, so the last value written is
     * seen by all of them.
     */
    companion object {
        //// General Variables
        private var manager: FragmentManager?=null

        private var pro_name: String? = null
        private var image: String? = null
        private var regularPrice: String? = null
        private var salePrice: String? = null
        private var productcurrencySymbol: String? = null
    }
}

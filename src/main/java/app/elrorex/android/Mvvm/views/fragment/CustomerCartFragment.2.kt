/*
 * Hosts the customer cart screen and decides what a system back press does there. On creation it
 * registers a back-press callback that picks its route from string flags in NewSharedPreference
 * ("FromBottom", "from", "isBottom"). Depending on those flags, it either pops the parent back
 * stack and queues removal of the fragments tagged "Opencartfromproduct" and "FirstFragment" in a
 * new transaction, or clears the flag and finishes the activity. When an exception escapes those
 * steps, it falls back to onBackFragment. It also parses the cached dashboard JSON to take the
 * heading label of the "recently_viewed_products" section.
 */
package app.elrorex.android.Mvvm.views.fragment

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.recyclerview.widget.RecyclerView
import app.elrorex.android.Mvvm.adapter.DashBoardAdapters.DashBoardRecentViewProductListAdapter
import app.elrorex.android.Mvvm.model.response.DashboardResponse.DashboardResponseModel
import app.elrorex.android.Mvvm.model.response.PortalResponseModel.BaseStyle
import app.elrorex.android.Mvvm.presenter.CustomerCartItemDeletePresenter
import app.elrorex.android.Mvvm.presenter.CustomerCartPresenter
import app.elrorex.android.Mvvm.presenter.CustomerCartSetTaxPresenter
import app.elrorex.android.Mvvm.presenter.CustomerCartSetTotalFunction
import app.elrorex.android.Mvvm.presenter.DeleteCouponAndReward
import app.elrorex.android.Mvvm.utils.NewSharedPreference
import com.google.gson.Gson

class CustomerCartFragment : Fragment(), View.OnClickListener,CustomerCartPresenter, CustomerCartItemDeletePresenter,
    CustomerCartSetTotalFunction, CustomerCartSetTaxPresenter,DeleteCouponAndReward {
    /**
     * Assigned only when the cached dashboard JSON parses; since it is lateinit, reading it before
     * that throws.
     */
    lateinit var dashboardResponseModel: List<DashboardResponseModel>
    /**
     * Label of the "recently_viewed_products" dashboard item. It stays empty when no item matches,
     * and the last match wins when several do.
     */
    var _headingName: String = ""
    var _tootlbarHeading: TextView?= null
    var _imageBack: ImageView?= null
    var _imageHamburger:ImageView? = null
    var relateBack: RelativeLayout? =null
    internal var bundle: Bundle? = null
    var relateHamburger: RelativeLayout? = null
    var isBottom: String? = null
    var _applyCoupon: RelativeLayout? = null
    var pagesdata: RecyclerView? = null
    var dashBoardNewBLogListAdapter: DashBoardRecentViewProductListAdapter? = null
    var wooCheckout : Boolean? = true
    var baseStyle: BaseStyle? = null
    var _linearDivider: LinearLayout? = null

    companion object {
        private var context: Context? = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The callback is registered with this fragment as lifecycle owner, so it only handles
        // back presses while the fragment is started and is dropped when the fragment is
        // destroyed. Passing true enables it at once.
        activity?.onBackPressedDispatcher?.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {


                try {
                    // Reset before routing, so if onBackFragment is reached it sees "0", matches
                    // neither "1" nor "4", and takes its last branch.
                    NewSharedPreference.getInstance().putString("isBottom", "0")
                    try {
                        // When FromBottom is "1", the "from" flag chooses between popping back and
                        // finishing the activity. Any other FromBottom value, including null, goes
                        // to the pop-back path below.
                        if (NewSharedPreference.getInstance().getString("FromBottom") == "1") {

                            try {
                                if ((NewSharedPreference.getInstance().getString("from")) == "post") {
                                    if (NewSharedPreference.getInstance().getString("FromBottom") == "3") {
                                        NewSharedPreference.getInstance().putString("FromBottom", "1")
                                    }

                                    val supportFragmentManager: FragmentManager =
                                        parentFragmentManager
                                    // The pop happens before the tag lookups, and either lookup
                                    // may return null.
                                    supportFragmentManager.popBackStack()
                                    val transaction: FragmentTransaction =
                                        supportFragmentManager.beginTransaction()
                                    val fragment: Fragment? =
                                        supportFragmentManager.findFragmentByTag("Opencartfromproduct")
                                    val justDisplay: Fragment? =
                                        supportFragmentManager.findFragmentByTag("FirstFragment")
                                    try {
                                        // A null "FirstFragment" makes !! throw, and the empty
                                        // catch swallows it so the other tag is still handled.
                                        transaction.remove(justDisplay!!)
                                    } catch (e: Exception) {
                                    }
                                    // Unlike the line above, a null here has no local catch, so it
                                    // jumps to this branch's outer catch.
                                    transaction.remove(fragment!!)

                                } else {
                                    // Clearing the flag before finishing keeps a later read from
                                    // routing as if FromBottom were still "1".
                                    NewSharedPreference.getInstance().putString("FromBottom", "")
                                    requireActivity().finish()
                                }
                            } catch (e: Exception) {

                            }


                        } else {

                            // Normalises "3" to "1" for later reads; any other value is left
                            // unchanged.
                            if (NewSharedPreference.getInstance().getString("FromBottom") == "3") {
                                NewSharedPreference.getInstance().putString("FromBottom", "1")
                            }

                            val supportFragmentManager: FragmentManager = parentFragmentManager
                            supportFragmentManager.popBackStack()
                            val transaction: FragmentTransaction =
                                supportFragmentManager.beginTransaction()
                            val fragment: Fragment? =
                                supportFragmentManager.findFragmentByTag("Opencartfromproduct")
                            val justDisplay: Fragment? =
                                supportFragmentManager.findFragmentByTag("FirstFragment")
                            try {
                                transaction.remove(justDisplay!!)
                            } catch (e: Exception) {
                            }

                            // Each removal in this branch has its own catch, so a missing tag
                            // never reaches the onBackFragment fallback.
                            try {
                                transaction.remove(fragment!!)
                            } catch (e: Exception) {
                            }

                        }
                    } catch (e: Exception) {
                        // Fall back to the plain back navigation when the cart state can't be handled
                        try {
                            // Only exceptions that the inner blocks do not catch get here, such as
                            // a failing preference read or a throwing popBackStack.
                            onBackFragment()
                        } catch (e: Exception) {

                        }
                    }

                } catch (e: Exception) {

                }
            }
        })
        try {
            var cartString =
                NewSharedPreference.getInstance().getString("responseDashBoardData")
            // If the stored value is missing, fromJson returns null and toList throws; malformed
            // JSON throws as well. Both cases end in the empty catch, leaving _headingName empty
            // and dashboardResponseModel unassigned.
            val dashBoardRespose = Gson().fromJson<Array<DashboardResponseModel>>(
                cartString,
                Array<DashboardResponseModel>::class.java
            )
            dashboardResponseModel = dashBoardRespose.toList()

            for (i in 0 until dashboardResponseModel.size) {
                // toString() turns a null item type into the text "null", so such items simply
                // never match instead of throwing.
                if (dashboardResponseModel[i].getItem_type().toString().equals("recently_viewed_products")) {
                    Log.e("Heading", dashboardResponseModel[i].getLabel().toString())
                    _headingName= dashboardResponseModel[i].getLabel().toString()
                }
            }
        } catch (e: Exception) {
        }
    }


    /**
     * Every branch clears isBottom to "" and pops the parent back stack. The "1" and "4" branches
     * first write "0", which the next write overwrites.
     */
    private fun onBackFragment() {
        try {
            // Example: when called from the back callback, isBottom has just been set to "0", so
            // neither check matches and the else branch runs.
            if (NewSharedPreference.getInstance().getString("isBottom") == "1") {
                NewSharedPreference.getInstance().putString("isBottom", "0")


                NewSharedPreference.getInstance().putString("isBottom", "")
                val supportFragmentManager: FragmentManager = parentFragmentManager
                supportFragmentManager.popBackStack()

            } else if (NewSharedPreference.getInstance().getString("isBottom") == "4") {
                NewSharedPreference.getInstance().putString("isBottom", "0")

                NewSharedPreference.getInstance().putString("isBottom", "")
                val supportFragmentManager: FragmentManager = parentFragmentManager
                supportFragmentManager.popBackStack()

            } else {
                NewSharedPreference.getInstance().putString("isBottom", "")
                val supportFragmentManager: FragmentManager = parentFragmentManager
                supportFragmentManager.popBackStack()
            }

        } catch (e: Exception) {
            (context as Activity).finish()
        }

    }

   
}

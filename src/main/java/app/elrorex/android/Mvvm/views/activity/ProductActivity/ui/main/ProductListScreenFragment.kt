package app.elrorex.android.Mvvm.views.activity.ProductActivity.ui.main

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Vibrator
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import app.elrorex.android.R
import app.elrorex.android.Mvvm.presenter.RemoveSearchItemClick
import app.elrorex.android.Mvvm.presenter.SearchItemClick
import app.elrorex.android.Mvvm.utils.Constants
import app.elrorex.android.Mvvm.utils.NewSharedPreference
import app.elrorex.android.Mvvm.utils.wacApp
import app.elrorex.android.Mvvm.views.activity.MainActivity.NewMainActivity
import app.elrorex.android.Mvvm.views.activity.PortalActivity.Portal_Login_Activity
import app.elrorex.android.Mvvm.views.activity.PortalActivity.Portal_MyApps_Activity
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import com.google.android.material.floatingactionbutton.FloatingActionButton
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class ProductListScreenFragment
    : Hilt_ProductListScreenFragment(), RemoveSearchItemClick,
        SearchItemClick {
    private var _recyclerProducts: RecyclerView? = null
    private var _relativeNoProductFound: RelativeLayout? = null
    private var _productProgress: ProgressBar? = null
    private var _imageListBy: ImageView? = null
    private var _imageGridBy: ImageView? = null
    private var product_list_screen: RelativeLayout? = null
    private var _floatingMyApps: FloatingActionButton? = null
    private var searchList: java.util.ArrayList<String>? = null
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val v: View = inflater.inflate(R.layout.productlist_fragment, container, false)
        try {
            Log.e("isProduct", "1")
            // The stored final URL and selected filter are reset to empty each time the view is
            // built, so values from an earlier listing do not carry over.
            NewSharedPreference.getInstance().putString(Constants.finalUrl, "")
            NewSharedPreference.getInstance().putString(Constants.FILTERSELECTED, "")
            // The bottom navigation is shown only when the whole store, theme and settings chain
            // is non-null. A null anywhere throws, lands in the empty catch, and leaves the
            // navigation view as it was.
            if (!NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_bottom_menu!!.equals(
                    ""
                ) || !NewSharedPreference.getInstance()
                    .selectedNewStore!!.theme!!.app_settings!!.app_bottom_menu!!.equals(null)
            ) (activity as NewMainActivity?)!!.navigationView!!.visibility = View.VISIBLE
        } catch (e: Exception) {
        }
        try {
            // Back press finishes the activity when opened from the bottom menu, otherwise pops the back stack
            activity?.onBackPressedDispatcher?.addCallback(
                this,
                object : OnBackPressedCallback(true) {
                    override fun handleOnBackPressed() {
                        try {
                            // A "FromBottom" value of "1" means the activity should close on back
                            // instead of popping the stack. The flag is cleared before finishing
                            // so a later instance does not inherit it.
                            if (NewSharedPreference.getInstance()
                                    .getString("FromBottom") == "1"
                            ) {
                                NewSharedPreference.getInstance().putString("FromBottom", "")
                                requireActivity().finish()
                            } else {
                                val manager = parentFragmentManager
                                // The back stack is popped first. The tagged fragments are then
                                // queued for removal on a fresh transaction of the same manager.
                                manager.popBackStack()
                                try {
                                    val transaction = manager.beginTransaction()
                                    val fragmentCategory =
                                        manager.findFragmentByTag("mycategory")
                                    val fragmentOrders =
                                        manager.findFragmentByTag("myorders")
                                    val fragmentMyOrders =
                                        manager.findFragmentByTag("myordersfirst")
                                    val fragmentProductDetail =
                                        manager.findFragmentByTag("OpenProduct")
                                    val fragmentFirstFragmentHome =
                                        manager.findFragmentByTag("FirstFragmentHome")
                                    // Each removal has its own try block because findFragmentByTag
                                    // returns null for an absent tag. The !! then throws, and only
                                    // that one removal is skipped.
                                    try {
                                        transaction.remove(fragmentCategory!!)
                                    } catch (e: Exception) {
                                    }
                                    try {
                                        transaction.remove(fragmentOrders!!)
                                    } catch (e: Exception) {
                                    }
                                    try {
                                        transaction.remove(fragmentMyOrders!!)
                                    } catch (e: Exception) {
                                    }
                                    try {
                                        transaction.remove(fragmentProductDetail!!)
                                    } catch (e: Exception) {
                                    }
                                    // This removal has no try block of its own. A missing
                                    // "FirstFragmentHome" is caught by the outer try, which ends
                                    // the handler quietly.
                                    transaction.remove(fragmentFirstFragmentHome!!)
                                } catch (e: Exception) {
                                }
                            }
                        } catch (e: Exception) {
                            // Any failure in the back handling clears the stored page title and
                            // closes the activity, so back never leaves the screen stuck.
                            NewSharedPreference.getInstance().putString("pageTitle", "")
                            requireActivity().finish()
                        }
                    }
                })
        } catch (e: Exception) {
        }
        // Filter state and the local search list start fresh for every view creation.
        NewSharedPreference.getInstance().removeFilterArray()
        searchList = java.util.ArrayList()
        _recyclerProducts = v.findViewById(R.id._recyclerProducts)
        _relativeNoProductFound = v.findViewById(R.id._relativeNoProductFound)
        _productProgress = v.findViewById(R.id._productProgress)
        _imageListBy = v.findViewById(R.id._imageListBy)
        _imageGridBy = v.findViewById(R.id._imageGridBy)
        product_list_screen = v.findViewById(R.id.product_list_screen)
        // The root consumes clicks, so taps on empty space do not reach views beneath this
        // fragment.
        product_list_screen!!.setOnClickListener(View.OnClickListener { Log.e("nothing", "1") })
        NewSharedPreference.getInstance().putString("isSecond", "")
        try {
            // The companion holds the activity and fragment manager statically. They are
            // overwritten on every onCreateView, so the most recently created instance wins.
            Companion.context = requireActivity()
            Companion.setContext(requireActivity())
            Companion.setFragment(requireFragmentManager())
        } catch (e: Exception) {
        }
        return v
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Mobile Ads is initialised before any banner below is created and loaded.
        MobileAds.initialize(requireContext()) { }
        NewSharedPreference.getInstance().putString(Constants.isLoadStatus, "0")
        _floatingMyApps = view.findViewById(R.id._floatingMyApps)
        // The demo button is drawn partly transparent, at 0.7 alpha, so content behind it stays
        // visible.
        _floatingMyApps!!.alpha = 0.7f
        _floatingMyApps!!.setOnClickListener(View.OnClickListener {
            try {
                val myapp =
                    requireActivity().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
                // This gives an 80 ms vibration as tap feedback before navigating.
                myapp.vibrate(80)
                // With a portal session the user goes to the apps list, otherwise to the portal
                // login. Either way this activity finishes.
                if (NewSharedPreference.getInstance().getBoolean(Constants.IS_PORTAL_SESSION)) {
                    val mainIntent = Intent(requireActivity(), Portal_MyApps_Activity::class.java)
                    // CLEAR_TOP with NEW_TASK starts the portal screen as a task root, clearing
                    // activities above it.
                    mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
                    startActivity(mainIntent)
                    requireActivity().finish()
                } else {
                    val mainIntent =
                        Intent(requireActivity(), Portal_Login_Activity::class.java)
                    mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
                    startActivity(mainIntent)
                    requireActivity().finish()
                }
            } catch (e: Exception) {
            }
        })
        try {
            // The portal shortcut appears only in demo builds and is removed from layout
            // otherwise.
            if (wacApp.IS_DEMO) _floatingMyApps!!.visibility = View.VISIBLE else _floatingMyApps!!.visibility = View.GONE
        } catch (e: Exception) {
        }
        try {
            if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_monetization != null) {
                // Banners load only when the product-categories toggle is exactly 1. A null toggle
                // or any other value shows no ad.
                if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_monetization!!.android!!.product_categories_page_toggle != null && NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_monetization!!.android!!.product_categories_page_toggle == 1) {
                    // Only the first configured ad is used. Its position must equal "top" or
                    // "bottom" exactly and case-sensitively; any other value places no banner. An
                    // empty ads list throws and is caught below.
                    if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_monetization!!.android!!.product_categories_page_ads!![0].ad_position.equals(
                            "top"
                        )
                    ) {
                        val adView = AdView(requireContext())
                        adView.setAdSize(AdSize.BANNER)
                        adView.adUnitId =
                            NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_monetization!!.android!!.product_categories_page_ads!![0].ad_unit_id!!
                        view.findViewById<RelativeLayout>(R.id.adViewTop).addView(adView)
                        val adRequest = AdRequest.Builder().build()
                        adView.loadAd(adRequest)
                    } else if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_monetization!!.android!!.product_categories_page_ads!![0].ad_position.equals(
                            "bottom"
                        )
                    ) {
                        val adView = AdView(requireContext())
                        adView.setAdSize(AdSize.BANNER)
                        adView.adUnitId =
                            NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_monetization!!.android!!.product_categories_page_ads!![0].ad_unit_id!!
                        view.findViewById<RelativeLayout>(R.id.adViewBottom).addView(adView)
                        val adRequest = AdRequest.Builder().build()
                        adView.loadAd(adRequest)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // Searched terms are stored as one comma-joined string. Removing "a" from "a,b" stores "b".
    // When nothing is left, the key is deleted rather than saved as an empty string.
    override fun remove(versionString: String?) {
        val data: ArrayList<String>? =
            NewSharedPreference.getInstance().selectedNewStore!!.getStringFromTextAsList(
                NewSharedPreference.getInstance().getString(Constants.searchedTextString)
            )
        // ArrayList.remove drops only the first matching entry, so duplicates of the same term
        // survive one removal.
        data?.remove(versionString)
        if (data != null && data.size > 0) {
            val listItem = data.joinToString(",")
            NewSharedPreference.getInstance().putString(Constants.searchedTextString, listItem)
        } else {
            NewSharedPreference.getInstance().remove(Constants.searchedTextString)
        }
    }

    // This applies the same removal as remove() for ON_REMOVE_ITEM_CLICK. Every other click type,
    // including null, is ignored.
    override fun onSearchItemClick(position: Int, onClick: OnClickType?, versionString: String?) {
        when (onClick) {
            OnClickType.ON_REMOVE_ITEM_CLICK -> {
                val data: ArrayList<String>? =
                    NewSharedPreference.getInstance().selectedNewStore!!.getStringFromTextAsList(
                        NewSharedPreference.getInstance().getString(Constants.searchedTextString)
                    )
                data?.remove(versionString)
                if (data != null && data.size > 0) {
                    val listItem = data.joinToString(",")
                    NewSharedPreference.getInstance().putString(
                        Constants.searchedTextString,
                        listItem
                    )
                } else {
                    NewSharedPreference.getInstance().remove(Constants.searchedTextString)
                }
            }

            else -> {
            }
        }
    }

    companion object {
        fun newInstance(): ProductListScreenFragment {
            val pageTitle = NewSharedPreference.getInstance().getString("pageTitle")
            return ProductListScreenFragment()
        }

        /**
         * The array is rebuilt on every access. There are 24 ids in groups of eight: indices 0–7
         * are the dahl images, 8–15 baingan and 16–23 kaju. Loop value i goes to index i - 1.
         */
        val productImageIds: IntArray
            get() {
                val productImageIds = IntArray(24)
                for (i in 1..24) {
                    var id = 0
                    when (i) {
                        1 -> id = R.drawable.img_dahl1
                        2 -> id = R.drawable.img_dahl2
                        3 -> id = R.drawable.img_dahl3
                        4 -> id = R.drawable.img_dahl4
                        5 -> id = R.drawable.img_dahl5
                        6 -> id = R.drawable.img_dahl6
                        7 -> id = R.drawable.img_dahl7
                        8 -> id = R.drawable.img_dahl8
                        9 -> id = R.drawable.img_baingan1
                        10 -> id = R.drawable.img_baingan2
                        11 -> id = R.drawable.img_baingan3
                        12 -> id = R.drawable.img_baingan4
                        13 -> id = R.drawable.img_baingan5
                        14 -> id = R.drawable.img_baingan6
                        15 -> id = R.drawable.img_baingan7
                        16 -> id = R.drawable.img_baingan8
                        17 -> id = R.drawable.img_kaju1
                        18 -> id = R.drawable.img_kaju2
                        19 -> id = R.drawable.img_kaju3
                        20 -> id = R.drawable.img_kaju4
                        21 -> id = R.drawable.img_kaju5
                        22 -> id = R.drawable.img_kaju6
                        23 -> id = R.drawable.img_kaju7
                        24 -> id = R.drawable.img_kaju8
                    }
                    // Every i from 1 to 24 has a branch, so no slot keeps the initial 0.
                    productImageIds[i - 1] = id
                }
                return productImageIds
            }

        private var context: Context? = null
        private var manager: FragmentManager? = null

        /**
         * The context is kept across fragment instances until the next setContext call.
         */
        fun setContext(contextInst: Context) {
            context = contextInst
        }

        /**
         * The stored manager is the one from requireFragmentManager at view creation. It is
         * replaced by each newer instance.
         */
        fun setFragment(fragmentManager: FragmentManager) {
            manager = fragmentManager
        }
    }
}

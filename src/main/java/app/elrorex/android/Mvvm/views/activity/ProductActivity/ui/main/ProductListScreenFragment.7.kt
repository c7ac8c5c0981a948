/*
 * Hosts a product list screen: it checks the bottom navigation entry and opens a side menu, starts
 * the sort, filter and search screens, clears the search box, and shows the Room cart count on a
 * badge. Category id, title and section name are kept in fields, copied into an "extra" Bundle,
 * and passed on to the sort and filter activities. Before each move to another screen, the
 * preference "isBottom" is set to "1". The cart load reads on an IO thread, then updates the list
 * and badge on the main thread. Most steps sit inside try blocks, so a failure there leaves the
 * screen unchanged with no message.
 */
package app.elrorex.android.Mvvm.views.activity.ProductActivity.ui.main

import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.TextView
import android.content.Intent
import androidx.fragment.app.Fragment
import app.elrorex.android.Mvvm.presenter.RemoveSearchItemClick
import app.elrorex.android.Mvvm.presenter.SearchItemClick
import app.elrorex.android.Mvvm.utils.Constants
import app.elrorex.android.Mvvm.utils.NewSharedPreference
import app.elrorex.android.Mvvm.views.activity.FilterAndSort.CustomerFilterActivity
import app.elrorex.android.Mvvm.views.activity.FilterAndSort.CustomerSortActivity
import app.elrorex.android.Mvvm.views.activity.MainActivity.NewMainActivity
import app.elrorex.android.Mvvm.views.activity.ProductSearch.CustomerProductSearchActivity
import app.elrorex.android.Mvvm.views.fragment.CustomerProductSearchFragment
import app.elrorex.android.Mvvm.views.fragment.CustomerSideMenuFromBottomNaviagtionFragment
import app.elrorex.android.R
import app.elrorex.android.RoomDatabase.AppDataBase
import app.elrorex.android.RoomDatabase.CartTableEntity
import app.elrorex.android.Utils.Helper
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.Callable

/**
 * Hilt generates the Hilt_ProductListScreenFragment base class that this class extends, and that
 * base class performs the injection.
 */
@AndroidEntryPoint
class ProductListScreenFragment : Hilt_ProductListScreenFragment(), RemoveSearchItemClick,
    SearchItemClick {


    /**
     * Holds copies of the cart table rows from the latest load; its size is the number shown on
     * the cart badge.
     */
    private var arrCartData = java.util.ArrayList<CartTableEntity>()
    /**
     * sectionName, sectionNameLabel, title and categoryId are read only when the sort and filter
     * bundles are built, and each starts as an empty string.
     */
    private var sectionName: String = ""
    private var sectionNameLabel: String = ""
    private var title: String = ""
    /**
     * Held as text and turned into an Int only when a bundle is built: "12" becomes 12, while ""
     * or "abc" becomes 0 through the catch branches.
     */
    private var categoryId: String = ""


    /**
     * Both try blocks run on their own, so a null in the store theme chain skips only the menu
     * highlight, and the side menu is still opened.
     */
    private fun onBottomMenuClick() {

        // Checks the navigation item at the position of the "main_menu" entry, then opens the side menu
        try {
            // Holds a string index. A later "main_menu" match overwrites an earlier one, so the
            // last match wins: with items [home, search, main_menu], isBottom is "2".
            var isBottom = ""
            for (i in 0 until NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!!.size) {
                if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!![i].item_type == "main_menu") {
                    Log.e("isBottom", i.toString())
                    isBottom = i.toString()

                } else {
                    Log.e("isBottom", "2")
                }

            }

            // Only indices "0" to "4" map to menu ids. No match ("") or a higher index checks no
            // item. For example, "2" checks action_category.
            when (isBottom) {

                "0" -> {
                    (activity as NewMainActivity?)!!.navigationView!!.menu.findItem(R.id.action_home).isChecked =
                        true


                }
                "1" -> {
                    (activity as NewMainActivity?)!!.navigationView!!.menu.findItem(R.id.action_search).isChecked =
                        true


                }
                "2" -> {
                    (activity as NewMainActivity?)!!.navigationView!!.menu.findItem(R.id.action_category).isChecked =
                        true


                }
                "3" -> {
                    (activity as NewMainActivity?)!!.navigationView!!.menu.findItem(R.id.action_cart).isChecked =
                        true


                }
                "4" -> {
                    (activity as NewMainActivity?)!!.navigationView!!.menu.findItem(R.id.action_account).isChecked =
                        true


                }
            }
        } catch (e: Exception) {
        }


        try {
            NewSharedPreference.getInstance().putString("isBottom", "1")

            val fragment: Fragment = CustomerSideMenuFromBottomNaviagtionFragment()
            // This is the deprecated fragmentManager property, which is null when the fragment is
            // not attached; the !! then throws, and the empty catch swallows it.
            val fragmentManager = fragmentManager
            val fragmentTransaction = fragmentManager!!.beginTransaction()
            val count = fragmentManager.backStackEntryCount
            fragmentTransaction.addToBackStack(null)
            // add (not replace) keeps this screen underneath the side menu, and addToBackStack
            // lets Back pop the side menu off again.
            fragmentTransaction.add(R.id.homeContainer, fragment, "FirstFragment")
            fragmentTransaction.commit()
        } catch (e: Exception) {

        }

    }


    /**
     * Both branches start the sort activity with no extras. If the first start throws, the catch
     * branch makes a second attempt, and a failure there is not caught.
     */
    private fun onSortClick() {
        try {
            startActivity(
                Intent(
                    requireActivity(),
                    CustomerSortActivity::class.java
                )
            )


        } catch (e: Exception) {
            startActivity(
                Intent(
                    requireActivity(),
                    CustomerSortActivity::class.java
                )
            )
        }


    }

    /**
     * Puts the title, numeric category id, section name and section label in a Bundle under
     * "extra". If building or starting fails, the catch branch rebuilds the bundle without the
     * label, starts the activity, and then finishes the host activity.
     */
    private fun onSortWithExtrasClick() {
        try {

            val bundle5 = Bundle()
            bundle5.putString(Constants.TITLE, title.toString())
            try {
                // toInt throws NumberFormatException for text that is not a number, so the catch
                // below stores 0 in its place.
                bundle5.putInt(Constants.CATEGORY_ID, categoryId.toInt())

            } catch (e: java.lang.Exception) {
                bundle5.putInt(Constants.CATEGORY_ID, 0)
            }

            try {
                bundle5.putString(Constants.sectionName, sectionName)
                bundle5.putString(Constants.SECTION_NAME_LABEL, sectionNameLabel)
            } catch (e: Exception) {

            }


            NewSharedPreference.getInstance().putString("isBottom", "1")

            val intent =
                Intent(
                    requireActivity(),
                    CustomerSortActivity::class.java
                )
            intent.putExtra("extra", bundle5)
            startActivity(intent)
        } catch (e: Exception) {
            val intent =
                Intent(
                    requireActivity(),
                    CustomerSortActivity::class.java
                )
            // The catch branch builds a new bundle because the first one was local to the try
            // block.
            val bundle5 = Bundle()


            bundle5.putString(Constants.TITLE, title.toString())
            try {
                bundle5.putInt(Constants.CATEGORY_ID, categoryId.toInt())

            } catch (e: java.lang.Exception) {
                bundle5.putInt(Constants.CATEGORY_ID, 0)
            }

            try {
                bundle5.putString(Constants.sectionName, sectionName)
            } catch (e: Exception) {

            }

            intent.putExtra("extra", bundle5)
            startActivity(intent)
            // Only this fallback path closes the host activity, so the user lands on the sort
            // screen with nothing beneath it.
            requireActivity().finish()
        }

    }


    /**
     * Opens the filter screen with no context; the WithExtras variant below passes the current
     * list context.
     */
    private fun onFilterClick() {
        startActivity(
            Intent(
                requireActivity(),
                CustomerFilterActivity::class.java
            )
        )

    }

    /**
     * Builds the filter bundle the same way as the sort one, but with a title fallback. It does
     * not include sectionName as a separate key.
     */
    private fun onFilterWithExtrasClick() {
        val bundle6 = Bundle()

        bundle6.putString(Constants.TITLE, title.toString())

        // An empty title is replaced by the section name: title "" with sectionName "Sale" sends
        // TITLE "Sale".
        if (title == "") {
            bundle6.putString(Constants.TITLE, sectionName.toString())
        }
        try {
            bundle6.putInt(Constants.CATEGORY_ID, categoryId.toInt())

        } catch (e: java.lang.Exception) {
            bundle6.putInt(Constants.CATEGORY_ID, 0)
        }

        try {
            bundle6.putString(Constants.SECTION_NAME_LABEL, sectionNameLabel)
        } catch (e: Exception) {
            bundle6.putString(Constants.SECTION_NAME_LABEL, "0")
        }

        // If the preference write or the activity start throws, the error is swallowed and nothing
        // happens.
        try {
            NewSharedPreference.getInstance().putString("isBottom", "1")

            val intent =
                Intent(
                    requireActivity(),
                    CustomerFilterActivity::class.java
                )
            intent.putExtra("extra", bundle6)
            startActivity(intent)
        } catch (e: Exception) {
        }

    }

    /**
     * First tries to add the search fragment over homeContainer with iv_back "yes". If that throws
     * (for example, when no FragmentManager is attached), it starts the search activity with the
     * same flag inside an "extra" bundle.
     */
    private fun onSearchClick() {

        try {
            Log.e("isStatusBottom", "true")
            NewSharedPreference.getInstance().putString("isBottom", "1")

            val bundle = Bundle()
            bundle.putString("iv_back", "yes")
            val fragment: Fragment =
                CustomerProductSearchFragment()
            val fragmentManager = fragmentManager
            fragment.arguments = bundle
            val fragmentTransaction = fragmentManager!!.beginTransaction()
            val count = fragmentManager.backStackEntryCount
            fragmentTransaction.addToBackStack(null)
            // Added rather than replaced, with a back-stack entry, so Back returns to this list;
            // the search fragment is tagged "Porductcart".
            fragmentTransaction.add(R.id.homeContainer, fragment, "Porductcart")
            fragmentTransaction.commit()

        } catch (e: java.lang.Exception) {
            try {

                val intent =
                    Intent(
                        requireActivity(),
                        CustomerProductSearchActivity::class.java
                    )
                val bundle1 = Bundle()
                bundle1.putString("iv_back", "yes")
                intent.putExtra("extra", bundle1)
                startActivity(intent)
                // Hides the soft keyboard after the activity launch; a failure here is swallowed
                // with the rest of this fallback.
                Helper.closeKeyboard(requireActivity())
            } catch (e: Exception) {

            }

        }

    }


    /**
     * requireView throws IllegalStateException when the fragment has no view, so call this only
     * while the view exists.
     */
    private fun onClearSearchClick() {
        val editText: EditText = requireView().findViewById(R.id.searchEdittext)
        editText.setText("")
    }

    /**
     * Loads every cart row from Room and refreshes the badge. The DAO read runs on Schedulers.io
     * through subscribeOn, and the results are posted to a Handler for the UI work.
     */
    private fun getDataFromCartTable() {
        try {
            // The no-argument Handler binds to the calling thread's Looper, so this method must be
            // called from the main thread for its posts to reach the UI.
            var mHandler: Handler = Handler()
            val db = AppDataBase.getAppDatabase(requireActivity())
            // fromCallable runs the query lazily, and only once the subscribe call at the end of
            // the chain starts it on the IO thread.
            Observable.fromCallable(Callable {
                db?.roomDao()?.products
            })
                .doOnNext {
                    mHandler.post(Runnable {
                        arrCartData.clear()
                        // Runs on the main thread through the handler, so the list and the cart
                        // badge are only touched from the UI thread. An empty result leaves the
                        // list cleared and hides the badge; a null result from the DAO (no
                        // database) throws here.
                        if (it!!.isEmpty()) {
                            view?.findViewById<TextView>(R.id.cartMarker)?.visibility = View.GONE
                        }
                        if (!it!!.isEmpty()) {
                            for (item in it!!) {
                                // Each row is copied field by field into a new CartTableEntity
                                // before it is added to arrCartData.
                                var arrcartTableItemModel =
                                    CartTableEntity(
                                        item.id,
                                        item.productID,
                                        item.productVariation,
                                        item.productNanme,
                                        item.productImage,
                                        item.productPrice,
                                        item.productSaleprice,
                                        item.stockQuantity,
                                        item.productManageStock,
                                        item.productSoldIndividually,
                                        item.productStatus,
                                        item.productOnsale,
                                        item.productQuantity,
                                        item.productCategory,
                                        item.productParent_id,
                                        item.productRewards,
                                        item.amsPriceToDisplay,
                                        item.variationId,
                                        item.status,
                                        item.virtual,
                                        item._productType,
                                        item._amsDiscountPercentage,
                                        item.regular_price,
                                        item._productRating,
                                        item._productDefault
                                    )
                                arrCartData.add(arrcartTableItemModel)
                                // The badge is updated after each add inside the loop, so the
                                // final text equals the row count: three rows end as "3".
                                if(arrCartData.isEmpty()){
                                    requireView().findViewById<TextView>(R.id.cartMarker).visibility = View.GONE
                                }else{
                                    try {
                                        requireView().findViewById<TextView>(R.id.cartMarker).visibility = View.VISIBLE
                                        requireView().findViewById<TextView>(R.id.cartMarker).text =  arrCartData.size.toString()
                                    } catch (e: java.lang.Exception) {
                                        e.printStackTrace()
                                    }
                                }
                            }
                        }
                    })
                }?.subscribeOn(Schedulers.io())?.observeOn(
                    AndroidSchedulers.mainThread())?.subscribe()
        }catch (e: Exception){
            // Catches only synchronous failures while setting up the chain, such as
            // requireActivity on a detached fragment. Errors inside the stream are not handled
            // here.
            e.printStackTrace()
        }

    }

}

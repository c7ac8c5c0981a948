package app.elrorex.android.Mvvm.views.fragment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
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
import app.elrorex.android.Mvvm.views.activity.AllPages.CustomerAllPagesActivity
import app.elrorex.android.Mvvm.views.activity.BlogCategory.CustomerBlogCategoryActivity
import app.elrorex.android.Mvvm.views.activity.MainActivity.NewMainActivity
import app.elrorex.android.Mvvm.views.activity.ProductActivity.ProductListScreen
import app.elrorex.android.Mvvm.views.activity.ProductActivity.ui.main.ProductListScreenFragment
import app.elrorex.android.R
import app.elrorex.android.RoomDatabase.AppDataBase
import app.elrorex.android.RoomDatabase.CartTableEntity
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Home screen fragment that handles clicks from the home page sections and opens each target
 * either as a fragment over homeContainer or as a separate activity.
 */
class CustomerHomeFragment : Fragment(), PageClickInterface, BlogClickInterface, ClickHomeProductCategory, ClickHomeSaleProductCategory, ClickHomeCart, ClickHomeBlog, ClickHomePageMore , ClickHomeBlogCategory, ClickIndividualProductCategory, WebviewclickAdapter {

    companion object {
        /**
         * Companion fields are shared by every instance of this fragment, so whichever instance
         * set them last supplies the manager, context and badge used here.
         */
        private lateinit var manager: FragmentManager

        private lateinit var context: Context

        private var cartMarker : TextView? = null
    }

    private val arrCartData = arrayListOf<CartTableEntity>()

    private var bottomsize: String? = ""
    override fun clickHomePageMore(iv_back: String, dashboard: String) {
        try {
            // A null or non-numeric bottomsize throws here, and the catch below then opens the
            // activity instead. With the initial "" value, toInt() fails, so the activity path is
            // taken until a number is stored.
            if (bottomsize!!.toInt() >= 1) {
                val bundle = Bundle()
                bundle.putString("iv_back", "yes")

                val fragment: Fragment = CustomerAllPagesFragment()
                fragment.setArguments(bundle)
                val trasection: FragmentTransaction =
                    manager.beginTransaction()
                trasection.addToBackStack(null)
                trasection.add(R.id.homeContainer, fragment, "OpenBlog")
                trasection.commit()
            } else {
                val intent = Intent(context, CustomerAllPagesActivity::class.java)
                val b = Bundle()
                b.putString("iv_back", "yes")

                intent.putExtra("all_pages", b)
                startActivity(intent)
            }
        } catch (ne: java.lang.Exception) {
            try {
                val intent = Intent(context, CustomerAllPagesActivity::class.java)
                val b = Bundle()
                b.putString("iv_back", "yes")

                intent.putExtra("all_pages", b)
                startActivity(intent)
            } catch (ne: java.lang.Exception) {
            }
        }

    }

    override fun clickHomeBlogCategory(
        iv_back: String,
        dashboard: String,
        sectionNameLabel: String,
        sectionName: String
    ) {
        // Same fallback rule as clickHomePageMore: a missing or non-numeric bottomsize, or any
        // null along the settings chain, leads to the activity launch below.
        try {
            if (bottomsize!!.toInt() >= 1) {
                Log.e("isStatusBottom", "true")
                var isBottom = ""

                // Find the bottom menu position of the category entry
                for (i in 0 until NewSharedPreference.getInstance()?.selectedNewStore!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!!.size) {
                    if (NewSharedPreference.getInstance()?.selectedNewStore!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!![i].slug == "category") {
                        Log.e("isBottom", i.toString())
                        isBottom = i.toString()
                    } else {
                        Log.e("isBottom", "2")
                    }

                }
                // isBottom holds the last matching index, because the loop keeps overwriting it.
                // Only indexes 0 to 4 check a navigation item; a match at 5 or above checks
                // nothing but still counts as found below.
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
                // An empty value means no bottom menu item has the slug "category".
                if (isBottom == "") {
                    NewSharedPreference.getInstance()?.putString("from", "home")
                } else {
                    NewSharedPreference.getInstance()?.putString("from", "")
                    NewSharedPreference.getInstance()!!.putString("FromBottom", "1")
                }
                // Set on both branches, so the opened screen always sees isBottom as "1".
                NewSharedPreference.getInstance()!!.putString("isBottom", "1")

                val bundle = Bundle()
                bundle.putString("iv_back", "yes")
                bundle.putString(Constants.SECTION_NAME_LABEL, sectionNameLabel)
                bundle.putString(Constants.SECTION_NAME, sectionName)

                val fragment: Fragment = CustomerBlogCategoryFragment()
                fragment.setArguments(bundle)
                val trasection: FragmentTransaction =
                    manager.beginTransaction()
                trasection.addToBackStack(null)
                trasection.add(R.id.homeContainer, fragment, "OpenBlog")
                trasection.commit()
            } else {
                val intent = Intent(context, CustomerBlogCategoryActivity::class.java)
                val b = Bundle()
                b.putString(Constants.SECTION_NAME_LABEL, sectionNameLabel)
                b.putString(Constants.SECTION_NAME, sectionName)
                b.putString("iv_back", "yes")

                intent.putExtra("categories", b)
                startActivity(intent)
            }
        } catch (ne: java.lang.Exception) {
            try {
                val intent = Intent(context, CustomerBlogCategoryActivity::class.java)
                val b = Bundle()
                b.putString(Constants.SECTION_NAME_LABEL, sectionNameLabel)
                b.putString(Constants.SECTION_NAME, sectionName)
                b.putString("iv_back", "yes")

                intent.putExtra("categories", b)
                startActivity(intent)
            } catch (ne: java.lang.Exception) {
            }
        }

    }

    override fun clickProductCategory(title: String, categoryId: Int) {
        try {

            Log.e("isStatusBottom", "true")

            NewSharedPreference.getInstance()!!.putString("isBottom", "1")
            NewSharedPreference.getInstance()!!.putString("FromBottom", "")
            NewSharedPreference.getInstance()!!.putString(Constants.itemId, "")
            NewSharedPreference.getInstance()?.putString("from", "home")

            // This local shadows the companion manager. The transaction begun on it is never used,
            // and the commit goes through fragmentManager instead.
            val manager = requireFragmentManager()
            manager.beginTransaction()
            val bundle = Bundle()
            bundle.putString(Constants.TITLE, title)
            bundle.putInt(Constants.CATEGORY_ID, categoryId)
            bundle.putString(Constants.SECTION_NAME, "")
            NewSharedPreference.getInstance()!!.putString("isBottom", "1")

            val fragment: Fragment = ProductListScreenFragment()
            fragment.setArguments(bundle)
            // fragmentManager!! throws when the fragment is not attached, which sends control to
            // the ProductListScreen activity fallback.
            val transaction: FragmentTransaction =
                fragmentManager!!.beginTransaction()

            transaction.addToBackStack(null)
            transaction.add(R.id.homeContainer, fragment, "FirstFragment")
            transaction.commit()
        } catch (ne: java.lang.Exception) {
            try {
                // The fallback passes only title and category id. The preference values set above
                // stay in place.
                val intent = Intent(context, ProductListScreen::class.java)
                val b = Bundle()
                b.putString(Constants.TITLE, title)
                b.putInt(Constants.CATEGORY_ID, categoryId)
                intent.putExtra("extra", b)
                startActivity(intent)
            } catch (ne: java.lang.Exception) {
            }
        }

    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)

        // Detaching and attaching rebuilds this fragment's view when it becomes visible again, so
        // the home content is redrawn.
        if (!hidden) {
            try {
                if (fragmentManager != null) {
                    fragmentManager?.let {
                        it.beginTransaction()
                    }
                        ?.detach(this@CustomerHomeFragment)
                        ?.attach(this@CustomerHomeFragment)
                        ?.commit()
                }

                // Requires a fragment tagged "home" in the companion manager. If none is found,
                // fragment!! throws, the catch below logs it, and the cart badge refresh is
                // skipped.
                val fragment = manager.findFragmentByTag("home")
                val fragmentTransaction = manager.beginTransaction()
                fragmentTransaction.detach(fragment!!)
                fragmentTransaction.attach(fragment)
                fragmentTransaction.commit()


                // Refresh the cart badge from the local cart table
                cartMarker!!.visibility = View.GONE
                val db = AppDataBase.getAppDatabase(CustomerHomeFragment.context)
                // Handler() binds to the looper of the calling thread, which is the main thread in
                // onHiddenChanged. Because doOnNext sits before observeOn, it runs on the io
                // thread, so the badge updates are posted back through this handler.
                val mHandler = Handler()

                // Room is queried on Schedulers.io() so the database read stays off the main
                // thread.
                Observable.fromCallable { db?.roomDao()?.products }
                    .doOnNext { new_internalDBClientModels ->
                        mHandler.post {
                            // Cleared on every refresh so rows from an earlier query are not
                            // counted twice.
                            arrCartData.clear()
                            if (new_internalDBClientModels!!.isNotEmpty()) {
                                for (internalDBClientModel in new_internalDBClientModels) {
                                    val new_internalDBClientModelsQ = CartTableEntity(
                                        internalDBClientModel.id,
                                        internalDBClientModel.productID,
                                        internalDBClientModel.productVariation,
                                        internalDBClientModel.productNanme,
                                        internalDBClientModel.productImage,
                                        internalDBClientModel.productPrice,
                                        internalDBClientModel.productSaleprice,
                                        internalDBClientModel.stockQuantity,
                                        internalDBClientModel.productManageStock,
                                        internalDBClientModel.productSoldIndividually,
                                        internalDBClientModel.productStatus,
                                        internalDBClientModel.productOnsale,
                                        internalDBClientModel.productQuantity,
                                        internalDBClientModel.productCategory,
                                        internalDBClientModel.productParent_id,
                                        internalDBClientModel.productRewards,
                                        internalDBClientModel.amsPriceToDisplay,
                                        internalDBClientModel.variationId,
                                        internalDBClientModel.status,
                                        internalDBClientModel.virtual,
                                        internalDBClientModel._productType,
                                        internalDBClientModel._amsDiscountPercentage,
                                        internalDBClientModel.regular_price,
                                        internalDBClientModel._productRating,
                                        internalDBClientModel._productDefault
                                    )

                                    // The parsed quantity is not used for the badge. A non-numeric
                                    // productQuantity throws inside the posted block, which runs
                                    // after the surrounding try has already returned.
                                    val i = Integer.parseInt(internalDBClientModel.productQuantity)
                                    arrCartData.add(new_internalDBClientModelsQ)
                                    Log.e("string", arrCartData.toString())
                                    // The badge shows the number of cart rows, not the total
                                    // quantity. For example, two rows each with quantity 3 display
                                    // "2".
                                    if (arrCartData.isEmpty()) {
                                        cartMarker!!.visibility = View.GONE
                                    } else {
                                        cartMarker!!.visibility = View.VISIBLE
                                        cartMarker!!.text = arrCartData.size.toString()
                                    }

                                }
                            }
                        }
                    }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe()
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }


            Log.e("isHidden", "1")


        } else {

            Log.e("isHidden", "2")
        }


    }
}

package app.elrorex.android.Mvvm.views.fragment

import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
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
import app.elrorex.android.Mvvm.views.activity.BlogList.CustomerBlogListActivity
import app.elrorex.android.Mvvm.views.activity.Cart.CustomerCartActivity
import app.elrorex.android.Mvvm.views.activity.MainActivity.NewMainActivity
import app.elrorex.android.Mvvm.views.activity.ProductActivity.ui.main.ProductListScreenFragment
import app.elrorex.android.R

// Click handlers for home sale products, the cart and the blog entries, which open
// product, cart and blog screens through the fragment manager.
class CustomerHomeFragment : Fragment(), PageClickInterface, BlogClickInterface,ClickHomeProductCategory,ClickHomeSaleProductCategory,ClickHomeCart,ClickHomeBlog
    ,ClickHomePageMore, ClickHomeBlogCategory , ClickIndividualProductCategory,WebviewclickAdapter{



    // This is kept as null here and is not assigned in this file.
    private var clickHomeBlog: ClickHomeBlogCategory? = null

    // This starts empty, so clickHomeCart falls into its catch until a numeric string is stored
    // here.
    private  var bottomsize: String=""




    // A type other than "1", "2" or "3" does nothing. Every failure inside a branch is caught and
    // ignored, so a failed click leaves only the preference writes made before the failure.
    override fun clickHomeSaleProduct(sectionName: String, sectionLable: String, type: String) {

        when (type) {
            "1" -> {
                try {
                    // FromBottom and the item id are cleared before the list opens, so state from
                    // an earlier bottom-menu or item click does not carry over into this list.
                    NewSharedPreference.getInstance().putString("FromBottom", "");
                    NewSharedPreference.getInstance().putString(Constants.itemId, "");
                    Log.e("isStatusBottom", "true")
                    // This marker tells the product list which dashboard source opened it. Type
                    // "1" stores "_saleproduct", while types "2" and "3" both store
                    // "featuresProduct".
                    NewSharedPreference.getInstance().putString("_productClickOnDashBoard", "_saleproduct");
                    NewSharedPreference.getInstance().putString("isBottom", "1");
                    val bun5 = Bundle()
                    bun5.putString(Constants.sectionName, sectionName.toString());
                    bun5.putString(Constants.SECTION_NAME_LABEL, sectionLable.toString());
                    NewSharedPreference.getInstance().putString("from", "home");
                    val fm = requireFragmentManager()
                    val ft = fm.beginTransaction()
                    val detailFragment = ProductListScreenFragment()
                    val b1 = Bundle()
                    b1.putString(Constants.sectionName, sectionName.toString())
                    b1.putString(Constants.SECTION_NAME_LABEL, sectionLable.toString())
                    // The list is added over the home content rather than replacing it, and it
                    // goes on the back stack. Pressing back pops it and shows home again. If
                    // fragmentManager is null, the !! throws and the click is dropped by the
                    // catch.
                    val fm1 = fragmentManager!!
                    // The arguments the list reads are b1. It carries the same section name and
                    // label as bun5.
                    detailFragment.setArguments(b1);

                    val ft1 = fm1.beginTransaction()
                    val count = fm1.backStackEntryCount
                    ft1.addToBackStack(null)

                    ft1.add(
                        R.id.homeContainer,
                        detailFragment,
                        "FirstFragment"
                    )
                    // commit runs asynchronously, but the preference writes above are already
                    // done, so the new fragment sees them when it is created.
                    ft1.commit()
                } catch (e: Exception) {

                }
            }
            "2" -> {
                try {
                    NewSharedPreference.getInstance().putString("FromBottom", "");
                    NewSharedPreference.getInstance().putString(Constants.itemId, "");
                    Log.e("isStatusBottom", "true")
                    NewSharedPreference.getInstance().putString("_productClickOnDashBoard", "featuresProduct");
                    NewSharedPreference.getInstance().putString("isBottom", "1");
                    val bun5 = Bundle()
                    bun5.putString(Constants.sectionName, sectionName.toString());
                    bun5.putString(Constants.SECTION_NAME_LABEL, sectionLable.toString());
                    val detailFragment = ProductListScreenFragment()
                    detailFragment.setArguments(bun5);
                    val fm1 = fragmentManager!!
                    val ft1 = fm1.beginTransaction()
                    val count = fm1.backStackEntryCount
                    ft1.addToBackStack(null)

                    ft1.add(
                            R.id.homeContainer,
                            detailFragment,
                            "FirstFragment"
                    )
                    ft1.commit()
                } catch (e: Exception) {

                }
            }
            "3" -> {
                try {
                    NewSharedPreference.getInstance().putString("FromBottom", "");
                    NewSharedPreference.getInstance().putString(Constants.itemId, "");
                    Log.e("isStatusBottom", "true")
                    NewSharedPreference.getInstance().putString("_productClickOnDashBoard", "featuresProduct");
                    NewSharedPreference.getInstance().putString("isBottom", "1");
                    val bun5 = Bundle()
                    bun5.putString(Constants.sectionName, sectionName.toString());
                    bun5.putString(Constants.SECTION_NAME_LABEL, sectionLable.toString());
                    val detailFragment = ProductListScreenFragment()
                    detailFragment.setArguments(bun5);
                    val fm1 = fragmentManager!!
                    val ft1 = fm1.beginTransaction()
                    val count = fm1.backStackEntryCount
                    ft1.addToBackStack(null)

                    ft1.add(
                            R.id.homeContainer,
                            detailFragment,
                            "FirstFragment"
                    )
                    ft1.commit()
                } catch (e: Exception) {

                }
            }
        }
    }


    override fun clickHomeCart(iv_back: String, dashboard: String) {
        try {

            // An empty or non-numeric bottomsize makes toInt throw, and the outer catch swallows
            // it, so neither the cart fragment nor the cart activity opens. A value of 1 or more
            // opens the cart inside homeContainer, and anything below 1 starts
            // CustomerCartActivity instead.
            if (bottomsize.toInt() >= 1) {
                Log.e("isStatusBottom", "true")
                var selectedItem = ""
                // If any link in the selected store's bottom-menu chain is null, the !! on size
                // throws, and the catch ends the click silently. The loop does not stop at the
                // first match, so selectedItem keeps the last index whose item_type is "cart".
                for (i in 0 until NewSharedPreference.getInstance().selectedNewStore?.theme?.app_settings?.app_bottom_menu?.bottom_menu_items?.size!!) {

                    if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!![i].item_type == "cart") {
                        Log.e("isBottom", i.toString());
                        // FromBottom is set to "1" only when a cart entry exists in the bottom
                        // menu. If none matches, it keeps whatever value it had before.
                        NewSharedPreference.getInstance().putString("FromBottom", "1");
                        selectedItem = i.toString();

                    } else {
                        Log.e("isBottom", "2");
                    }
                }
                // Only indices 0 to 4 map to a navigation item. An empty selectedItem (no cart
                // entry) or an index of 5 or more leaves the checked item unchanged. The cast to
                // NewMainActivity throws if the host is another activity, which ends the click
                // through the catch.
                when (selectedItem) {
                    "0" -> {
                        (activity as NewMainActivity).navigationView?.menu?.findItem(R.id.action_home)!!.setChecked(true)
                    }
                    "1" -> {
                        (activity as NewMainActivity).navigationView?.menu?.findItem(R.id.action_search)!!.setChecked(true)
                    }
                    "2" -> {
                        (activity as NewMainActivity).navigationView?.menu?.findItem(R.id.action_category)!!.setChecked(true)
                    }
                    "3" -> {
                        (activity as NewMainActivity).navigationView?.menu?.findItem(R.id.action_cart)!!.setChecked(true)
                    }
                    "4" -> {
                        (activity as NewMainActivity).navigationView?.menu?.findItem(R.id.action_account)!!.setChecked(true)
                    }
                }
                NewSharedPreference.getInstance().putString("isBottom", "1");
                val bun = Bundle()
                // The flag passed is always "yes", whatever iv_back holds.
                bun.putString("iv_back", "yes")
                val detailFragment = CustomerCartFragment()
                detailFragment.setArguments(bun);
                val fm1 = fragmentManager!!
                val ft1 = fm1.beginTransaction()
                val count = fm1.backStackEntryCount
                ft1.addToBackStack(null)

                // The cart fragment is tagged "FirstFragment", the same tag as the product lists.
                // A lookup by that tag can therefore return either one.
                ft1.add(
                    R.id.homeContainer,
                    detailFragment,
                    "FirstFragment"
                )
                ft1.commit()
            } else {
                // The activity receives its arguments nested in the "extra" Bundle, not as
                // top-level extras.
                val intent = Intent(context, CustomerCartActivity::class.java)
                val bundle = Bundle()
                bundle.putString("iv_back", "yes")
                intent.putExtra("extra", bundle)
                startActivity(intent)
            }
        } catch (e: Exception) {

        }
    }

    // A type outside "1" to "3" does nothing. Each branch first tries to add the blog pager inside
    // homeContainer. If that throws, for example when fragmentManager is null, it falls back to
    // CustomerBlogListActivity with the same label and sticky values.
    override fun clickHomeBlog(sectionNameLbel: String, sticky: Boolean, type: String) {
        when (type) {
            "1" -> {
                try {
                    NewSharedPreference.getInstance().putString("FromBottom", "");
                    NewSharedPreference.getInstance().putString(Constants.itemId, "");
                    Log.e("isStatusBottom", "true")
                    NewSharedPreference.getInstance().putString("isBottom", "1");
                    val b6 = Bundle()
                    b6.putString(Constants.SECTION_NAME_LABEL, sectionNameLbel)
                    b6.putBoolean(Constants.STICKY, sticky)
                    NewSharedPreference.getInstance().putString("from", "home")
                    // The pager is tagged "mycategory" and stacked on top of home with a
                    // back-stack entry, so back returns to home.
                    val category = CustomerBlogPaggereFregment()
                    val fm1 = fragmentManager!!
                    category.setArguments(b6);
                    val ft1 = fm1.beginTransaction()
                    val count = fm1.backStackEntryCount
                    ft1.addToBackStack(null)

                    ft1.add(
                            R.id.homeContainer,
                            category,
                            "mycategory"
                    )
                    ft1.commit()
                } catch (e: Exception) {
                    try {
                        // The fallback activity reads its arguments from the "blogs" Bundle, not
                        // from top-level extras.
                        NewSharedPreference.getInstance().putString("Image_src", "0")
                        val intent = Intent(context, CustomerBlogListActivity::class.java)
                        // This marks the list as opened from the new-blog section. Type "2" stores
                        // "_popularBlog" instead.
                        NewSharedPreference.getInstance().putString("_blogClickOnDashBoard", "_newBlog")
                        val b6 = Bundle()
                        b6.putString(Constants.SECTION_NAME_LABEL, sectionNameLbel)
                        b6.putBoolean(Constants.STICKY, sticky)
                        intent.putExtra("blogs", b6)
                        startActivity(intent)
                    } catch (e: Exception) {
                    }
                }
            }
            "2" -> {
                try {
                    NewSharedPreference.getInstance().putString("FromBottom", "");
                    NewSharedPreference.getInstance().putString(Constants.itemId, "");
                    Log.e("isStatusBottom", "true")
                    NewSharedPreference.getInstance().putString("isBottom", "1");
                    val b6 = Bundle()
                    b6.putString(Constants.SECTION_NAME_LABEL, sectionNameLbel)
                    b6.putBoolean(Constants.STICKY, sticky)
                    NewSharedPreference.getInstance().putString("from", "home")
                    NewSharedPreference.getInstance().putString("from", "home")
                    val category = CustomerBlogPaggereFregment()
                    val fm1 = fragmentManager!!
                    category.setArguments(b6);
                    val ft1 = fm1.beginTransaction()
                    val count = fm1.backStackEntryCount
                    ft1.addToBackStack(null)

                    ft1.add(
                            R.id.homeContainer,
                            category,
                            "mycategory"
                    )
                    ft1.commit()
                } catch (e: Exception) {
                    try {
                        NewSharedPreference.getInstance().putString("Image_src", "0")
                        val intent = Intent(context, CustomerBlogListActivity::class.java)
                        NewSharedPreference.getInstance().putString("_blogClickOnDashBoard", "_popularBlog")
                        val b6 = Bundle()
                        b6.putString(Constants.SECTION_NAME_LABEL, sectionNameLbel)
                        b6.putBoolean(Constants.STICKY, sticky)
                        intent.putExtra("blogs", b6)
                        startActivity(intent)
                    } catch (e: Exception) {
                    }
                }
            }
            "3" -> {
                try {
                    NewSharedPreference.getInstance().putString("FromBottom", "");
                    NewSharedPreference.getInstance().putString(Constants.itemId, "");
                    Log.e("isStatusBottom", "true")
                    NewSharedPreference.getInstance().putString("isBottom", "1");
                    val b6 = Bundle()
                    b6.putString(Constants.SECTION_NAME_LABEL, sectionNameLbel)
                    b6.putBoolean(Constants.STICKY, sticky)
                    NewSharedPreference.getInstance().putString("from", "home")
                    NewSharedPreference.getInstance().putString("from", "home")
                    val category = CustomerBlogPaggereFregment()
                    val fm1 = fragmentManager!!
                    category.setArguments(b6);
                    val ft1 = fm1.beginTransaction()
                    val count = fm1.backStackEntryCount
                    ft1.addToBackStack(null)

                    ft1.add(
                            R.id.homeContainer,
                            category,
                            "mycategory"
                    )
                    ft1.commit()
                } catch (e: Exception) {
                    try {
                        // This fallback does not write "_blogClickOnDashBoard", so the activity
                        // sees whatever value an earlier blog click left there.
                        NewSharedPreference.getInstance().putString("Image_src", "0")
                        val intent = Intent(context, CustomerBlogListActivity::class.java)
                        val b6 = Bundle()
                        b6.putString(Constants.SECTION_NAME_LABEL, sectionNameLbel)
                        b6.putBoolean(Constants.STICKY, sticky)
                        intent.putExtra("blogs", b6)
                        startActivity(intent)
                    } catch (e: Exception) {
                    }
                }
            }
        }

    }

    companion object {
        private var manager: FragmentManager? = null
    }

}

package app.elrorex.android.Mvvm.views.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import app.elrorex.android.Mvvm.presenter.DefaultMenuClick
import app.elrorex.android.Mvvm.presenter.MenuClickICategoryInterface
import app.elrorex.android.Mvvm.presenter.MenuClickIncludeInterface
import app.elrorex.android.Mvvm.presenter.MenuClickInterface
import app.elrorex.android.Mvvm.utils.Constants
import app.elrorex.android.Mvvm.utils.NewSharedPreference
import app.elrorex.android.Mvvm.views.activity.BlogDetails.CustomerBlogDetailsActivity
import app.elrorex.android.Mvvm.views.activity.BlogDetails.CustomerCustomBlogDetailsActivity
import app.elrorex.android.Mvvm.views.activity.BlogList.BlogListViewModel
import app.elrorex.android.Mvvm.views.activity.PageDetails.CustomerCustomPageDetailsActivity
import app.elrorex.android.Mvvm.views.activity.PageDetails.CustomerPageDetailsActivity
import app.elrorex.android.Mvvm.views.activity.PageDetails.PageDetailsViewModel
import app.elrorex.android.Mvvm.views.activity.ProductActivity.ProductListScreen
import app.elrorex.android.Mvvm.views.activity.ProductActivity.ui.main.ProductListScreenFragment
import app.elrorex.android.Mvvm.views.activity.ProductDetails.CustomerProductDetailsActivity
import app.elrorex.android.R
import app.elrorex.android.Utils.Const

/**
 * Side-menu fragment reached from the bottom navigation. It implements several menu-click
 * interfaces, and menuClick turns a menu entry's type and objects pair into a screen, either a
 * fragment added over R.id.homeContainer or a separate activity.
 */
class CustomerSideMenuFromBottomNaviagtionFragment : Fragment(),MenuClickInterface,MenuClickIncludeInterface, View.OnClickListener
,MenuClickICategoryInterface,DefaultMenuClick{

    private lateinit var viewModelPost: BlogListViewModel
    private lateinit var viewModelPages: PageDetailsViewModel

    // Routes a tapped menu item to a page, post, product or category screen.
    override fun menuClick(objects: String, type: String, url: String, id: String, body: String, title: String,date:String) {


        // Any type other than "custom", "taxonomy" or "post_type" falls to the final else and
        // returns without opening anything.
        when (type) {

            "custom" -> try {
                // The "isBottom" preference is written before the transaction is built. If the
                // transaction then fails, the value stays set even though the fallback activity
                // opens instead.
                NewSharedPreference.getInstance().putString("isBottom", "1")

                val bundle = Bundle()
                bundle.putString("link", url)
                val newFragment = CustomerPageDetailsCustomFragment()
                val fragmentManager = getFragmentManager()
                newFragment.setArguments(bundle)
                // fragmentManager!! throws when this fragment is not attached. The catch below
                // then falls back to launching an activity, and that path is the reason the whole
                // branch sits inside try.
                val transaction: FragmentTransaction = fragmentManager!!.beginTransaction()
                val FragNumber: Int = fragmentManager.getBackStackEntryCount()
                // With add rather than replace, the previous fragment stays in the container
                // underneath. The back-stack entry lets Back remove only the new one.
                transaction.addToBackStack(null)
                transaction.add(R.id.homeContainer, newFragment, "OpenBlog")
                transaction.commit()


            } catch (e: Exception) {
                try {
                    // requireActivity() also throws when the fragment is detached, so this
                    // fallback has its own try. In that case the click does nothing except print
                    // the stack trace.
                    val intent = Intent(requireActivity(), CustomerCustomPageDetailsActivity::class.java)
                    val bundle = Bundle()
                    bundle.putString("link", url)
                    intent.putExtra("extra", bundle)
                    // The bundle goes into the intent as the "extra" extra and is also passed as
                    // the start options argument.
                    ContextCompat.startActivity(requireActivity(), Intent(intent), bundle)
                }catch (e:Exception) {
                    e.printStackTrace()
                }

            }




            "taxonomy" -> {
                when (objects) {
                    "category" -> try {
                        NewSharedPreference.getInstance().putString("isBottom", "1")
                        val bundle = Bundle()
                        bundle.putString(Constants.SECTION_NAME, title )
                        bundle.putString(Constants.SECTION_NAME_LABEL, title )
                        bundle.putString(Constants.CATEGORIES_ID, id )
                        bundle.putBoolean(Constants.STICKY,false)
                        val newFragment = CustomerBlogPaggereFregment()
                        val fragmentManager = getFragmentManager()
                        newFragment.setArguments(bundle)
                        val transaction: FragmentTransaction = fragmentManager!!.beginTransaction()
                        val FragNumber: Int = fragmentManager.getBackStackEntryCount()
                        transaction.addToBackStack(null)
                        transaction.add(R.id.homeContainer, newFragment, "OpenBlog")
                        transaction.commit()

                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    "product_cat" -> try {


                        // Product categories write "8" to "isBottom", where every other branch
                        // here writes "1".
                        NewSharedPreference.getInstance().putString("isBottom", "8")
                        val bundle = Bundle()
                        bundle.putString(Constants.TITLE, title)
                        // id.toInt() throws NumberFormatException for a non-numeric or empty id,
                        // and that exception sends control into the catch. The fallback parses id
                        // the same way, so such an id escapes menuClick entirely.
                        bundle.putInt(Constants.CATEGORY_ID, id.toInt())
                        bundle.putString(Constants.SECTION_NAME, "")
                        val newFragment = ProductListScreenFragment()
                        val fragmentManager = getFragmentManager()
                        newFragment.setArguments(bundle)
                        val transaction: FragmentTransaction = fragmentManager!!.beginTransaction()
                        val FragNumber: Int = fragmentManager!!.getBackStackEntryCount()
                        transaction.addToBackStack(null)
                        // This branch uses the tag "FirstFragment", where the blog and web-view
                        // fragments use "OpenBlog". Any lookup by tag depends on that difference.
                        transaction.add(R.id.homeContainer, newFragment, "FirstFragment")
                        transaction.commit()


                    } catch (e: java.lang.Exception) {
                        val intent = Intent(requireActivity(), ProductListScreen::class.java)
                        val bundle = Bundle()
                        bundle.putString(Constants.TITLE, title)
                        bundle.putInt(Constants.CATEGORY_ID, id!!.toInt())
                        intent.putExtra(Const.Companion.extra, bundle)
                        startActivity(intent)
                    }
                    else -> {
                        try{
                            NewSharedPreference.getInstance().putString("Image_src", "1")

                        }catch (e:Exception)
                        {
                            e.printStackTrace()
                        }

                        NewSharedPreference.getInstance().putString("isBottom", "1")
                        val bundle = Bundle()
                        bundle.putString(Constants.SECTION_NAME, title )
                        bundle.putString(Constants.SECTION_NAME_LABEL, title )
                        bundle.putString(Constants.CATEGORIES_ID, id )
                        bundle.putBoolean(Constants.STICKY,false)
                        val newFragment = CustomerBlogPaggereFregment()
                        val fragmentManager = getFragmentManager()
                        newFragment.setArguments(bundle)
                        val transaction: FragmentTransaction = fragmentManager!!.beginTransaction()
                        val FragNumber: Int = fragmentManager.getBackStackEntryCount()
                        transaction.addToBackStack(null)
                        transaction.add(R.id.homeContainer, newFragment, "OpenBlog")
                        transaction.commit()
                    }
                }
            }

            "post_type" -> {
                when (objects) {
                    "post" -> {
                        // The query is built by plain concatenation. For example, id "12" and
                        // title "News" give "blog_id=12&blog_title=News&include[]=12". The fetch
                        // starts before the screen choice below, whichever screen opens.
                        viewModelPost.fetchBlogData("blog_id=" + id + "&blog_title=" + title + "&include[]=" + id)
                        val selectedNewStore = NewSharedPreference.getInstance()
                            .selectedNewStore

                        // Each !! in this chain throws when a store, theme or settings level is
                        // null, and nothing here catches it. A value of 0 opens the native blog
                        // detail activity, and anything else opens the link in the web-view
                        // fragment.
                        if (selectedNewStore!!.theme!!.app_settings!!.post_settings!!.enable_web_view_interface_bool==0)
                        {
                            val intent = Intent(requireActivity(), CustomerBlogDetailsActivity::class.java)
                            val bundle = Bundle()
                            bundle.putString("blogs", url)
                            bundle.putString("page_id", id)
                            bundle.putString("body", body)
                            intent.putExtra("extra", bundle)
                            // The activity receives a copy of the prepared intent, with the bundle
                            // under "extra".
                            startActivity(Intent(intent))
                        }else  {

                            try {

                                NewSharedPreference.getInstance().putString("isBottom", "1")

                                val bundle = Bundle()
                                bundle.putString("link", url)




                                val newFragment = CustomerPageDetailsCustomFragment()
                                val fragmentManager = getFragmentManager()
                                newFragment.setArguments(bundle)
                                val transaction: FragmentTransaction = fragmentManager!!.beginTransaction()
                                val FragNumber: Int = fragmentManager.getBackStackEntryCount()
                                transaction.addToBackStack(null)
                                transaction.add(R.id.homeContainer, newFragment, "OpenBlog")
                                transaction.commit()
                            } catch (e: Exception) {
                                try {
                                    // This fallback uses the blog web-view activity, whereas the
                                    // "custom" type falls back to the page web-view activity.
                                    val intent = Intent(requireActivity(), CustomerCustomBlogDetailsActivity::class.java)
                                    val bundle = Bundle()
                                    bundle.putString("link", url)
                                    intent.putExtra("extra", bundle)
                                    ContextCompat.startActivity(requireActivity(), Intent(intent), bundle)
                                }catch (e:Exception) {
                                    e.printStackTrace()
                                }

                            }
                        }


                        // Returning here keeps control from reaching the code after the inner
                        // when, in the same way as the other post_type branches.
                        return
                    }
                    "page" -> {
                        // The page fetch is started before the view is chosen, using the same
                        // pattern as posts. For example, id "5" and title "About" give
                        // "page_id=5&page_title=About&include[]=5".
                        viewModelPages.fetchPageData_("page_id=" + id + "&page_title=" + title + "&include[]=" + id)
                        val selectedNewStore = NewSharedPreference.getInstance()
                            .selectedNewStore


                        // cms_settings is tested with equals("0"), while the post and product
                        // settings are compared with the number 0. Only a value equal to the
                        // string "0" selects the native page fragment below.
                        if (selectedNewStore!!.theme!!.app_settings!!.cms_settings!!.enable_web_view_interface_bool.equals("0")) {
                            try {
                                NewSharedPreference.getInstance().putString("isBottom", "1")

                                val bundle = Bundle()
                                bundle.putString("link", url)
                                bundle.putString("slug", title)
                                bundle.putString("body", body)
                                bundle.putString("date", date)
                                bundle.putString("page_id", id)
                                // The native page fragment receives link, slug (taken from title),
                                // body, date and page_id. The fallback activity receives the same
                                // five keys.
                                val newFragment = CustomerPageDetailsFragment()
                                newFragment.setArguments(bundle)
                                val fragmentManager = getFragmentManager()
                                val transaction: FragmentTransaction = fragmentManager!!.beginTransaction()
                                val FragNumber: Int = fragmentManager.getBackStackEntryCount()
                                transaction.addToBackStack(null)
                                transaction.add(R.id.homeContainer, newFragment, "FirstFragment")
                                transaction.commit()

                            } catch (e: Exception) {
                                val intent =
                                    Intent(requireActivity(), CustomerPageDetailsActivity::class.java)
                                val bundle = Bundle()

                                bundle.putString("link", url)
                                bundle.putString("page_id", id)
                                bundle.putString("slug", title)
                                bundle.putString("date", date)
                                bundle.putString("body", body)
                                intent.putExtra("extra", bundle)
                                startActivity(Intent(intent))
                            }
                        } else {
                            try {
                                NewSharedPreference.getInstance().putString("isBottom", "1")

                                val bundle = Bundle()
                                bundle.putString("link", url)




                                val newFragment = CustomerPageDetailsCustomFragment()
                                val fragmentManager = getFragmentManager()
                                newFragment.setArguments(bundle)
                                val transaction: FragmentTransaction =
                                    fragmentManager!!.beginTransaction()
                                val FragNumber: Int = fragmentManager.getBackStackEntryCount()
                                transaction.addToBackStack(null)
                                transaction.add(R.id.homeContainer, newFragment, "OpenBlog")
                                transaction.commit()
                            } catch (e: Exception) {
                                // The web-view page path falls back to
                                // CustomerCustomPageDetailsActivity and passes only "link". Unlike
                                // the "custom" type, this fallback is not wrapped in another try.
                                val intent =
                                    Intent(
                                        requireActivity(),
                                        CustomerCustomPageDetailsActivity::class.java
                                    )
                                val bundle = Bundle()
                                bundle.putString("link", url)
                                intent.putExtra("extra", bundle)
                                ContextCompat.startActivity(
                                    requireActivity(),
                                    Intent(intent),
                                    bundle
                                )
                            }
                        }

                        return
                    }
                    "product" -> {
                        val selectedNewStore = NewSharedPreference.getInstance()
                            .selectedNewStore

                        // For products the test is inverted compared with posts. A non-zero value
                        // opens the link in the web-view activity, and 0 opens the native product
                        // detail screen.
                        if (selectedNewStore!!.theme!!.app_settings!!.product_settings!!.enable_web_view_interface_bool != 0) {
                            try {
                                val intent = Intent(requireActivity(), CustomerCustomBlogDetailsActivity::class.java)
                                val bundle = Bundle()
                                bundle.putString("link", url)
                                intent.putExtra("extra", bundle)
                                ContextCompat.startActivity(requireActivity(), Intent(intent), bundle)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }

                        } else {
                            val intent =
                                Intent(requireActivity(), CustomerProductDetailsActivity::class.java)
                            try {

                                // The product screen gets id as "var_id" and "type" set to "menu".
                                // The activity is started even if putting the extras fails.
                                intent.putExtra("var_id", id)
                                intent.putExtra("type", "menu")

                            } catch (e: Exception) {
                                e.printStackTrace()
                            }

                            startActivity(intent)
                        }

                        return
                    }
                    else -> {
                        // Other post types follow the post_settings flag. The native path passes
                        // url under "custom_post" and the object name under "object", so the
                        // detail activity can tell them apart from plain posts.
                        val selectedNewStore = NewSharedPreference.getInstance()
                            .selectedNewStore

                        if (selectedNewStore!!.theme!!.app_settings!!.post_settings!!.enable_web_view_interface_bool==0)
                        {
                            val intent = Intent(requireActivity(), CustomerBlogDetailsActivity::class.java)
                            val bundle = Bundle()
                            bundle.putString("custom_post", url)
                            bundle.putString("page_id", id)
                            bundle.putString("object", objects)
                            bundle.putString("body", body)
                            intent.putExtra("extra", bundle)
                            startActivity(Intent(intent))
                        }else{
                            try {

                                NewSharedPreference.getInstance().putString("isBottom", "1")

                                val bundle = Bundle()
                                bundle.putString("link", url)




                                val newFragment = CustomerPageDetailsCustomFragment()
                                val fragmentManager = getFragmentManager()
                                newFragment.setArguments(bundle)
                                val transaction: FragmentTransaction = fragmentManager!!.beginTransaction()
                                val FragNumber: Int = fragmentManager.getBackStackEntryCount()
                                transaction.addToBackStack(null)
                                transaction.add(R.id.homeContainer, newFragment, "OpenBlog")
                                transaction.commit()
                            } catch (e: Exception) {
                                try {
                                    val intent = Intent(requireActivity(), CustomerCustomBlogDetailsActivity::class.java)
                                    val bundle = Bundle()
                                    bundle.putString("link", url)
                                    intent.putExtra("extra", bundle)
                                    ContextCompat.startActivity(requireActivity(), Intent(intent), bundle)
                                }catch (e:Exception) {
                                    e.printStackTrace()
                                }

                            }

                        }

                    }
                }
            }
            else -> return

        }

    }




}

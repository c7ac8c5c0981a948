package app.elrorex.android.Mvvm.views.fragment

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
import app.elrorex.android.Mvvm.views.activity.BlogList.BlogListViewModel
import app.elrorex.android.Mvvm.views.activity.MainActivity.NewMainActivity
import app.elrorex.android.Mvvm.views.activity.PageDetails.PageDetailsViewModel
import app.elrorex.android.R
import app.elrorex.android.RoomDatabase.AppDataBase
import app.elrorex.android.RoomDatabase.CartTableEntity
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class CustomerHomeFragment : Fragment(),PageClickInterface,BlogClickInterface,
    ClickHomeProductCategory, ClickHomeSaleProductCategory, ClickHomeCart,
    ClickHomeBlog, ClickHomePageMore,ClickHomeBlogCategory,
    ClickIndividualProductCategory,WebviewclickAdapter
{

    companion object{
        /**
         * These companion fields are shared by every instance of the fragment, so they outlive any
         * single view.
         */
        var manager: FragmentManager?=null

        var cartMarker:TextView?=null
    }
    private lateinit var viewModel: PageDetailsViewModel
    private var arrCartData = ArrayList<CartTableEntity>()
    var blogValue:String=""
    var blogId:String=""
    var blogTitle:String=""

    override fun adapterClick(value: String, id: String, title: String) {
        if (value == "page"){
            // The page id appears both as page_id and as include[]. For example, id 12 with title
            // About gives "page_id=12&page_title=About&include[]=12". The title is inserted as
            // given, without encoding.
            viewModel.fetchPageData_("page_id=$id&page_title=$title&include[]=$id")
        }
    }

    private lateinit var blogViewModel:BlogListViewModel
    override fun adapterClickBlog(value: String, blogId: String, title: String) {
        // The arguments are kept in fields before the type check, so they are recorded even when
        // value is not "blog".
        blogValue=value
        this.blogId=blogId
        blogTitle=title
        if (value == "blog") {
            // The request has the same form as the page request: the blog id appears both as
            // blog_id and as include[].
            blogViewModel.fetchBlogData("blog_id=${this.blogId}&blog_title=$blogTitle&include[]=${this.blogId}")
        }
    }

    private fun getDataFromCartTable() {
        try {
            val mHandler = Handler()

            val db = AppDataBase.getAppDatabase(requireActivity())
            // The Room query runs on the IO scheduler, and the list and view updates are posted
            // through a Handler made on the calling thread. The fragment must call this from the
            // main thread so that views are only touched there.
            Observable.fromCallable { db?.roomDao()?.getProducts() }
                .doOnNext { resultSet ->
                    mHandler.post {
                        // The list is rebuilt from the table on every call, so repeated calls do
                        // not pile up duplicate rows.
                        arrCartData.clear()


                        if (resultSet!!.isNotEmpty()) {
                            for (item in resultSet) {
                                // Each row is copied field by field into a new entity, in
                                // constructor order. If a column is added to CartTableEntity, it
                                // must also be added here.
                                val cartListModelTableList_ = CartTableEntity(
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

                                val productQty = item.productQuantity.toInt()

                                arrCartData.add(cartListModelTableList_)
                                Log.e("string", "$arrCartData")

                                if (arrCartData.isEmpty()){
                                    requireView().findViewById<TextView>(R.id.cartMarker).visibility=View.GONE
                                }else {
                                    try {
                                        requireView().findViewById<TextView>(R.id.cartMarker).visibility=View.VISIBLE
                                        // The badge shows the number of cart rows, not the total
                                        // of productQuantity. Two rows with quantity 3 each show
                                        // "2".
                                        requireView().findViewById<TextView>(R.id.cartMarker).text=arrCartData.size.toString()
                                    }catch (e:Exception){

                                    }

                                }

                            }
                        }

                    }
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun clickHOmeProductCategory(iv_back: String, dashboard: String) {
        try {
            // These flags are cleared first so that a value left over from an earlier navigation
            // cannot steer the category screen.
            NewSharedPreference.getInstance().putString("FromBottom","")
            NewSharedPreference.getInstance().putString(Constants.itemId,"")

            Log.e("isStatusBottom", "true")

            var isBottom: String? = ""
            // The loop scans every bottom-menu entry. When several are product-category entries
            // with an empty invidual_selected_item_id, the last index wins. With matches at 1 and
            // 3, isBottom ends as "3".
            for (i in 0 until NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!!.size) {
                if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!![i].slug == "product_cat" || NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!![i].item_type == "product_categories"
                ) {
                    if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!![i].invidual_selected_item_id == "") {
                        Log.e("isBottom", i.toString())
                        isBottom = i.toString()
                    }

                } else {

                    Log.e("isBottom", "2")

                }

            }

            // The index found above is mapped to a fixed navigation item by position, from 0 =
            // home to 4 = account. Any other index leaves the checked item unchanged.
            when (isBottom) {

                "0" -> {
                    (activity as NewMainActivity?)!!.navigationView!!.menu.findItem(R.id.action_home)
                        .isChecked = true

                }

                "1" -> {

                    (activity as NewMainActivity?)!!.navigationView!!.menu.findItem(R.id.action_search)
                        .isChecked = true
                }

                "2" -> {
                    (activity as NewMainActivity?)!!.navigationView!!.menu.findItem(R.id.action_category)
                        .isChecked = true
                }

                "3" -> {

                    (activity as NewMainActivity?)!!.navigationView!!.menu.findItem(R.id.action_cart)
                        .isChecked = true
                }

                "4" -> {
                    (activity as NewMainActivity?)!!.navigationView!!.menu.findItem(R.id.action_account)
                        .isChecked = true
                }


            }
            // An empty isBottom means no bottom-menu entry shows the general category list. The
            // screen is then treated as opened from home rather than from the bottom bar.
            if (isBottom=="") {
                NewSharedPreference.getInstance().putString("from","home")
            }else{
                NewSharedPreference.getInstance().putString("from","")
                NewSharedPreference.getInstance().putString("FromBottom","1")
            }
            // "isBottom" is set to "1" on both paths, separately from "FromBottom", which is set
            // only when a matching menu entry was found.
            NewSharedPreference.getInstance().putString("isBottom","1")
            val fragmentManager: FragmentManager = requireFragmentManager()
            val fragmentTransaction: FragmentTransaction = fragmentManager.beginTransaction()
            val bundle = Bundle()
            // "iv_back" is always "yes" here, because this screen is pushed on top of home and can
            // be navigated back from.
            bundle.putString("iv_back", "yes")
            bundle.putString(Constants.SECTION_NAME_LABEL, dashboard)
            val fragment: Fragment =
                CustomerProductCategoryFragment()
            fragment.arguments = bundle
            val fragmentManager1 = getFragmentManager()
            val transaction =
                fragmentManager1!!.beginTransaction()
            val count = fragmentManager1.backStackEntryCount
            // The transaction uses add rather than replace, so the home fragment stays under the
            // new one. Popping this unnamed back-stack entry returns to it.
            transaction.addToBackStack(null)
            transaction.add(R.id.homeContainer, fragment, "myordersfirst")
            transaction.commit()


        } catch (e: Exception) {

        }

    }
}

package app.elrorex.android.Mvvm.views.fragment

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.elrorex.android.Mvvm.utils.Constants
import app.elrorex.android.Mvvm.utils.NewSharedPreference
import app.elrorex.android.R
import app.elrorex.android.RoomDatabase.AppDataBase
import app.elrorex.android.RoomDatabase.CartTableEntity
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.Callable

@AndroidEntryPoint
class CustomerPostTypeFregment : Hilt_CustomerPostTypeFregment() {


    private var arrCartData: ArrayList<CartTableEntity> = ArrayList()
    private var cartMarker: TextView? = null
    private var stock_status: String = ""
    private fun getDataFromCartTable() {

        val getDataBack = Handler()
        val appDatabase = AppDataBase.getAppDatabase(requireActivity())
        val newInstance = Observable.fromCallable(object : Callable<List<CartTableEntity>?> {

            override fun call(): List<CartTableEntity>? {
                return appDatabase?.roomDao()?.products
            }
        }).doOnNext(object : Consumer<List<CartTableEntity>?> {

            override fun accept(list: List<CartTableEntity>?) {
                // The Handler was created on the thread that ran getDataFromCartTable (the main
                // thread from onResume), so posting here moves list handling off the io thread
                // before views are touched.
                getDataBack.post(object : Runnable {

                    override fun run() {
                        // Clearing first means each resume rebuilds the list from the table
                        // instead of appending duplicates of rows already shown.
                        arrCartData.clear()
                        // The callable result is forced non-null here; a null Room DAO or database
                        // makes this throw inside the posted Runnable on the main thread.
                        if (!list!!.isEmpty()) {
                            for (productDatabase in list) {
                                val cart = CartTableEntity(
                                    productDatabase.id,
                                    productDatabase.productID,
                                    productDatabase.productVariation,
                                    productDatabase.productNanme,
                                    productDatabase.productImage,
                                    productDatabase.productPrice,
                                    productDatabase.productSaleprice,
                                    productDatabase.stockQuantity,
                                    productDatabase.productManageStock,
                                    productDatabase.productSoldIndividually,
                                    productDatabase.productStatus,
                                    productDatabase.productOnsale,
                                    productDatabase.productQuantity,
                                    productDatabase.productCategory,
                                    productDatabase.productParent_id,
                                    productDatabase.productRewards,
                                    productDatabase.amsPriceToDisplay,
                                    productDatabase.variationId,
                                    productDatabase.status,
                                    productDatabase.virtual,
                                    productDatabase._productType,
                                    productDatabase._amsDiscountPercentage,
                                    productDatabase.regular_price,
                                    productDatabase._productRating,
                                    productDatabase._productDefault
                                )
                                productDatabase.productQuantity.toInt()


                                arrCartData.add(cart)
                                Log.e("string", "" + arrCartData.toString())
                            }
                        }
                        // The badge shows the row count, not the summed quantities: three rows
                        // with quantity 2 each display "3".
                        if (arrCartData.isEmpty()) {
                            // Safe-call here, but the else branch uses !!, so a null cartMarker
                            // only survives while the cart is empty.
                            cartMarker?.setVisibility(View.GONE)
                        } else {
                            cartMarker!!.setVisibility(View.VISIBLE)
                            cartMarker!!.setText("" + arrCartData.size)
                        }
                    }
                })
            }
        })


        // Nothing runs until subscribe; subscribeOn(io) keeps the Room query off the main thread,
        // which Room otherwise rejects.
        newInstance!!.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe()
    }

    /**
     * Reloads the cart on every resume so the badge reflects items added on other screens.
     */
    override fun onResume() {
        super.onResume()
        getDataFromCartTable()
    }

    /**
     * These members are static, so context and manager outlive any one fragment instance and must
     * be set before any _click function runs.
     */
    companion object {


        /**
         * Reading appContext before setContext or setContexts throws
         * UninitializedPropertyAccessException.
         */
        private lateinit var context: Context
        /**
         * Every _click function uses this manager; if setFragment was never called, the access
         * throws and the surrounding catch swallows it, so nothing opens.
         */
        private lateinit var manager: FragmentManager
        val appContext: Context
            get() {
                return context
            }

        fun setContext(con: Context) {
            context = con
        }

        fun setFragment(manager: FragmentManager) {
            Companion.manager = manager
        }

        fun newInstance() = CustomerPostTypeFregment()

        fun setContexts(con: Context) {
            context = con
        }

        /**
         * Opens product details on top of homeContainer; every argument is passed to the detail
         * fragment as a string under its own bundle key.
         */
        public fun _clickNormalProducts(
            id: String,
            sale_price: String,
            price: String,
            on_sale: String,
            tax_status: String,
            manage_stock: String,
            ams_price_to_display: String,
            name: String,
            short_description: String,
            related_ids: String,
            sku: String,
            description: String,
            regular_price: String,
            stock_status: String,
            average_rating: String,
            type: String,
            ams_product_discount_percentage: String,
            src: String,
            _stockQty: String,
            _backOrder: String,
            _ratingCount: String
        ) {
            try {
                // The "isBottom" flag is written before the transaction, so it changes even when
                // the transaction later fails.
                NewSharedPreference.getInstance().putString("isBottom", "5")
                val bundle = Bundle()
                bundle.putString("_productId", id.toString())
                bundle.putString("_productSalePrice", sale_price.toString())
                bundle.putString("_productPrice", price.toString())
                bundle.putString("_taxStatus", tax_status.toString())
                bundle.putString("_onSale", on_sale.toString())
                bundle.putString("_manageStock", manage_stock.toString())
                bundle.putString("_productAmsPrice", ams_price_to_display.toString())
                bundle.putString("_productName", name.toString())
                bundle.putString("_productShortDescription", short_description.toString())
                bundle.putString("_relatedProductId", related_ids.toString())
                bundle.putString("_skuCode", sku.toString())
                bundle.putString("_mainDescription", description.toString())
                bundle.putString("_regularPrice", regular_price.toString())
                bundle.putString("_stockStatus", stock_status.toString())
                bundle.putString("_rating", average_rating.toString())
                bundle.putString("_productType", type.toString())
                bundle.putString(
                    "_amsDiscountPercent",
                    ams_product_discount_percentage.toString()
                )
                // Repeats the key from above with the same value, so the bundle holds it once.
                bundle.putString("_productAmsPrice", ams_price_to_display.toString())


                try {
                    bundle.putString("_stockQty", _stockQty.toString())
                    bundle.putString("_backorder", _backOrder.toString())
                } catch (e: java.lang.Exception) {
                }

                try {
                    bundle.putString("_ratingCount", _ratingCount)
                } catch (e: java.lang.Exception) {
                    bundle.putString("_ratingCount", "")
                }


                try {
                    bundle.putString("_productImage", src.toString())
                } catch (e: java.lang.Exception) {
                    bundle.putString("_productImage", "")
                }

                // add, not replace: the previous screen stays underneath, and addToBackStack lets
                // back remove the detail screen.
                var third_Fragment: Fragment? = null
                third_Fragment = BottomProductDetailsFragment()
                val tran = manager.beginTransaction()
                manager.getBackStackEntryCount()
                third_Fragment.arguments = bundle
                tran.addToBackStack(null);
                // Marks the navigation as coming from a product; the key is read elsewhere.
                NewSharedPreference.getInstance().putString("fromproduct", "1");
                // The tag "OpenProduct1" lets the fragment be found later with findFragmentByTag.
                tran.add(R.id.homeContainer, third_Fragment, "OpenProduct1");
                // commit throws IllegalStateException after state is saved; the outer catch hides
                // that and the screen does not open.
                tran.commit()

            } catch (e: java.lang.Exception) {
            }
        }

        /**
         * Opens blog details, clearing the stored slug and itemId first so stale values from an
         * earlier item are not reused.
         */
        public fun _clickNormalPost(
            blogs: String,
            type: String,
            _blogId: String,
            body: String,
            categoryId: String,
            slug: String,
            image: String,
            date: String
        ) {
            try {
                NewSharedPreference.getInstance().putString(Constants.slug, "")
                NewSharedPreference.getInstance().putString(Constants.itemId, "")
                NewSharedPreference.getInstance().putString("isBottom", "4")
                val bundle = Bundle()
                bundle.putString("blogs", blogs.toString())
                bundle.putString("type", type.toString())
                bundle.putString("_blogId", _blogId.toString())
                bundle.putString("body", body.toString())
                bundle.putString("slug", slug.toString())
                bundle.putString("categoryId", categoryId.toString())
                bundle.putString("image", image.toString())
                bundle.putString("date", date.toString())
                val fr = manager.beginTransaction()
                var third_Fragment: Fragment? = null
                third_Fragment = CustomerBlogDetailsFragment()
                val tran = manager.beginTransaction()
                manager.getBackStackEntryCount()
                third_Fragment.arguments = bundle
                tran.addToBackStack(null);
                // Shares the "isrepeat" tag with _clickPostWebViews, so a tag lookup returns
                // whichever of the two was added most recently.
                tran.add(R.id.homeContainer, third_Fragment, "isrepeat");
                tran.commit();
            } catch (e: Exception) {

            }
        }

        /**
         * Opens a page by link after clearing every stored item field, so the page screen starts
         * with no leftover selection.
         */
        public fun _clickProductWebViews(string: String) {
            try {
                NewSharedPreference.getInstance().putString(Constants.slug,"")
                NewSharedPreference.getInstance().putString(Constants.itemId,"")
                NewSharedPreference.getInstance().putString(Constants.item_title,"")
                NewSharedPreference.getInstance().putString(Constants.rest_base,"")
                NewSharedPreference.getInstance().putString(Constants.item_name,"")
                NewSharedPreference.getInstance().putString(Constants.post_type,"")
                NewSharedPreference.getInstance().putString("isBottom","1")
                val bd: Bundle
                bd = Bundle()
                bd.putString("link", string.toString())
                val fragmentContact: Fragment = CustomerPageDetailsCustomFragment()
                fragmentContact.arguments = bd
                val tran = manager.beginTransaction()
                manager.getBackStackEntryCount()
                tran.addToBackStack(null);
                tran.add(R.id.homeContainer, fragmentContact, "FirstFragment");
                tran.commit();
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        /**
         * The first try resets shared state; if that fails the function returns without
         * navigating.
         */
        public fun _clickPostWebViews(string: String) {
            try {

                NewSharedPreference.getInstance().putString(Constants.slug,"")
                NewSharedPreference.getInstance().putString(Constants.itemId,"")
                NewSharedPreference.getInstance().putString(Constants.rest_base,"")
                try {
                    // When the menu set "FromMenu" to "1", item_name and post_type are kept so the
                    // menu's selection survives; any other value, including null, clears them.
                    val fromMenu: String? = NewSharedPreference.getInstance().getString("FromMenu")
                    if(!fromMenu.equals("1")){
                        NewSharedPreference.getInstance().putString(Constants.item_name,"")
                        NewSharedPreference.getInstance().putString(Constants.post_type,"")
                    }
                } catch (e: Exception) {
                    NewSharedPreference.getInstance().putString(Constants.item_name,"")
                    NewSharedPreference.getInstance().putString(Constants.post_type,"")
                }
            } catch (e: Exception) {
                e.printStackTrace()
                return
            }
            try {
                NewSharedPreference.getInstance().putString("isBottom","1")
                // "FromBottom" = "2" and "from" = "bottompost" record the entry point for the
                // detail screen, which reads them from shared preferences.
                NewSharedPreference.getInstance().putString("FromBottom","2")
                val bundle = Bundle()
                bundle.putString("link", string.toString())
                NewSharedPreference.getInstance().putString("from","bottompost")
                val fr = manager.beginTransaction()
                var third_Fragment: Fragment? = null
                third_Fragment = CustomerBlogDetailsCustomFragment()
                val tran = manager.beginTransaction()
                manager.getBackStackEntryCount()
                third_Fragment.arguments = bundle
                tran.addToBackStack(null);
                tran.add(R.id.homeContainer, third_Fragment, "isrepeat");
                tran.commit();
            } catch (e: Exception) {

            }
        }

    }
}

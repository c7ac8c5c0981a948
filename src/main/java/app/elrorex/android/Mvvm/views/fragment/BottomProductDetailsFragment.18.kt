/*
 * Shows product details and keeps the cart badge in step with the Room cart table.
 * clickNormalProduct packs a product's fields into a Bundle, creates a new instance and adds it
 * over homeContainer with the FragmentManager stored by setFragment. When a shown instance is
 * un-hidden, onHiddenChanged reads the "_manageStock" argument, hides the badge views and reloads
 * cart rows on an io thread. It then rebuilds arrCartData and the badge count on the main looper.
 * The companion object holds static state: setContext and setFragment must run before this flow,
 * and the badge views must be assigned before it, or the catch blocks absorb the failures.
 */
package app.elrorex.android.Mvvm.views.fragment

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import app.elrorex.android.Mvvm.model.response.ProductResponse.ProductResonseModel
import app.elrorex.android.Mvvm.presenter.OpenVariationItem
import app.elrorex.android.Mvvm.presenter.VariationCondition
import app.elrorex.android.Mvvm.utils.NewSharedPreference
import app.elrorex.android.R
import app.elrorex.android.RoomDatabase.AppDataBase
import app.elrorex.android.RoomDatabase.CartTableEntity
import app.elrorex.android.RoomDatabase.RecentTableEntity
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class BottomProductDetailsFragment : Fragment(), OpenVariationItem, VariationCondition {

    /**
     * Manage-stock flag taken from the "_manageStock" argument, or "false" when it cannot be read.
     */
    private var _productManageStock: String? = null
    private var _ratingCount: String? = null

    /**
     * Runs only when hide() or show() toggles this fragment, not when add() first attaches it, so
     * the cart reload happens on re-show.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        Log.e("hello", "onResume")
        if (hidden==false) {
            try {
                // Both !! throw if the fragment has no arguments bundle or the key is absent, for
                // example after newInstance(). The catch below then sets "false".
                _productManageStock =
                        arguments!!.getString("_manageStock")!!

                if(_productManageStock!!.equals(null)){

                    _productManageStock = "false"

                }else{

                    _productManageStock = _productManageStock
                }



            } catch (e: Exception) {


                _productManageStock ="false"
            }
            Log.e("_productManageStock", _productManageStock!!.toString())

            try {

                // Badges are hidden before the async query, so an empty cart leaves them hidden
                // and a count is shown only once rows arrive.
                cartMarker!!.visibility = View.GONE
                cartMarker1!!.visibility = View.GONE
                _relativeCart!!.visibility = View.GONE

                val handler = Handler()
                // Reads the lateinit context, which throws if setContext was never called. The
                // outer catch handles that.
                val db = AppDataBase.getAppDatabase(Companion.context)
                // subscribeOn(Schedulers.io()) below makes this DAO query run off the main thread.
                Observable.fromCallable {
                    db?.roomDao()?.getProducts()
                }.doOnNext { list ->

                    // Rebuild the cart list and badge on the main looper
                    handler.post {
                        // arrCartData is static and shared, so it is cleared first so that
                        // repeated re-shows do not add the same rows twice.
                        arrCartData.clear()
                        if (list!!.isNotEmpty()) {
                            for (items in list) {
                                // Copies each Room row field by field into a new CartTableEntity,
                                // keeping the constructor's argument order.
                                val sModel = CartTableEntity(
                                    items.id,
                                    items.productID,
                                    items.productVariation,
                                    items.productNanme,
                                    items.productImage,
                                    items.productPrice,
                                    items.productSaleprice,
                                    items.stockQuantity,
                                    items.productManageStock,
                                    items.productSoldIndividually,
                                    items.productStatus,
                                    items.productOnsale,
                                    items.productQuantity,
                                    items.productCategory,
                                    items.productParent_id,
                                    items.productRewards,
                                    items.amsPriceToDisplay,
                                    items.variationId,
                                    items.status,
                                    items.virtual,
                                    items._productType,
                                    items._amsDiscountPercentage,
                                    items.regular_price,
                                    items._productRating,
                                    items._productDefault
                                )
                                Integer.parseInt(items.productQuantity)
                                arrCartData.add(sModel)
                                Log.e("arraycartdate", arrCartData.size.toString())
                                Log.e("string", arrCartData.toString())
                                // The add just above leaves at least one row, so each pass takes
                                // the else branch and the badges end up visible.
                                if (arrCartData.isEmpty()) {
                                    cartMarker!!.visibility = View.GONE
                                    cartMarker1!!.visibility = View.GONE
                                    _relativeCart!!.visibility = View.GONE


                                } else {
                                    cartMarker!!.visibility = View.VISIBLE
                                    cartMarker1!!.visibility = View.VISIBLE
                                    _relativeCart!!.visibility = View.VISIBLE


                                    // The badge counts cart rows, not summed quantities. For
                                    // example, three rows set the text to "1", then "2", then "3".
                                    cartMarker!!.text =arrCartData.size.toString()
                                    cartMarker1!!.text =arrCartData.size.toString()
                                }

                            }
                        }


                    }
                }.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()).subscribe()



            }
            catch (e: Exception){
                // Only failures in the synchronous setup land here, such as null badge views or a
                // missing context.
                e.printStackTrace()
                Log.e("isHidden", "crash")

            }
            Log.e("isHidden", "1")

        }
        else{
            Log.e("isHidden", "2")

        }
    }


    private fun _addRecentViewProduct(it: ProductResonseModel) {


    }

    private fun getDataFromRecentProduct() {


    }

    /**
     * Static state shared by every instance and by callers that reach the fragment without holding
     * an instance.
     */
    companion object{

        /**
         * Set through setContext. getAppContext throws until that has happened.
         */
        private lateinit var context: Context
        @JvmStatic
        fun getAppContext():Context{
            return context
        }

        fun setContext(con: Context) {
            Companion.context = con
        }
        /**
         * Badge views start null and are dereferenced with !! in onHiddenChanged, so they must be
         * assigned before the fragment is re-shown.
         */
        var cartMarker: TextView?= null
        var cartMarker1 : TextView?= null
        var _relativeCart: RelativeLayout?= null

        var map = HashMap<Int,String>()
        var mapVariation =  HashMap<Int,String>()
        var defaultArray = ArrayList<String>()

        @JvmStatic
        var arrCartData = ArrayList<CartTableEntity>()
        var _VariationValue:String =""

        /**
         * Host FragmentManager used by clickNormalProduct. Calling it before setFragment throws,
         * and the outer catch there absorbs the failure.
         */
        private lateinit var manager: FragmentManager

        @JvmStatic
        var arrRecentData = ArrayList<RecentTableEntity>()

        @JvmStatic
        fun setFragment(manager: FragmentManager) {
            Companion.manager = manager
        }
        @JvmStatic
        fun newInstance(): Fragment {
            return BottomProductDetailsFragment()
        }
        @JvmStatic
        fun clickNormalProduct(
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
                src:String,_stockQty:String,_backOrder:String,_ratingCount:String) {


                try {
                    // Marks the product page as opened from this bottom flow in shared
                    // preferences.
                    NewSharedPreference.getInstance().putString("isBottom", "1")

                    val bundle = Bundle()

                    try {
                        bundle.putString("_productId", id.toString())

                    } catch (e: Exception) {

                        bundle.putString("_productId", id.toString())

                    }
                    bundle.putString("_productSalePrice", sale_price.toString())
                    bundle.putString("_productPrice", price.toString())
                    bundle.putString("_taxStatus", tax_status.toString())

                    bundle.putString("_onSale", on_sale.toString())

                    // This key is the one onHiddenChanged reads back.
                    bundle.putString("_manageStock", manage_stock.toString())

                    bundle.putString("_productAmsPrice", ams_price_to_display.toString())

                    bundle.putString("_productName", name.toString())


                    bundle.putString(
                            "_productShortDescription",
                            short_description.toString()
                    )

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
                    // Same key and value as earlier. Bundle keeps the last put, so the result does
                    // not change.
                    bundle.putString("_productAmsPrice", ams_price_to_display.toString())




                    try {
                        bundle.putString("_stockQty", _stockQty.toString())
                        bundle.putString("_backorder", _backOrder.toString())
                    }catch (e :Exception){

                    }

                    try {

                        // This _ratingCount is the method parameter, not the instance field,
                        // because the companion has no instance to read from.
                        bundle.putString("_ratingCount", _ratingCount)

                    }catch (e :java.lang.Exception){
                        bundle.putString("_ratingCount","")
                    }

                    try {
                        bundle.putString("_productImage", src.toString())


                    }
                    catch (e: Exception){

                        bundle.putString("_productImage","")

                    }

                    // Records "homepro" as the origin for code that reads the "from" preference.
                    NewSharedPreference.getInstance().putString("from", "homepro")
                    val fragment: Fragment = BottomProductDetailsFragment()
                    fragment.arguments =
                            bundle
                    val activity: FragmentManager = manager
                    val beginTran: FragmentTransaction =
                            activity.beginTransaction()
                    val cartArray = activity.backStackEntryCount
                    // The add is pushed onto the back stack, so Back pops this detail fragment and
                    // reveals whatever lies beneath it in homeContainer.
                    beginTran.addToBackStack(null)
                    // Uses add rather than replace, so the underlying fragment stays attached. The
                    // "OpenProduct" tag lets other code find this one through findFragmentByTag.
                    beginTran.add(R.id.homeContainer, fragment, "OpenProduct")
                    // Commit is asynchronous. Any exception thrown while building or committing
                    // the transaction is caught and ignored by the surrounding catch.
                    beginTran.commit()

                } catch (e: Exception) {


                }


        }
    }

}

/*
 * Turns product and web-link taps into fragment transactions on a FragmentManager kept statically
 * in the companion object, and handles going back from those screens. setFragment must be called
 * before any click or back handling, because every transaction reads the lateinit manager. Tap
 * handlers pack their arguments into a Bundle and add a new fragment over R.id.homeContainer with
 * a back-stack entry. They also write string flags such as "isBottom" into NewSharedPreference.
 * Failures are caught: tap handlers drop the tap, and the back handler closes the activity.
 */
package app.elrorex.android.Mvvm.views.activity.ProductActivity.ui.main

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import app.elrorex.android.Mvvm.presenter.RemoveSearchItemClick
import app.elrorex.android.Mvvm.presenter.SearchItemClick
import app.elrorex.android.Mvvm.utils.NewSharedPreference
import app.elrorex.android.Mvvm.views.fragment.BottomProductDetailsFragment
import app.elrorex.android.Mvvm.views.fragment.CustomerHomeFragment
import app.elrorex.android.Mvvm.views.fragment.CustomerPageDetailsCustomFragment
import app.elrorex.android.R
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class ProductListScreenFragment : Fragment(), RemoveSearchItemClick, SearchItemClick {

    private var stock_status : String = ""

    /**
     * Sets "isBottom" to "0", then removes the parent manager's primary navigation fragment if
     * there is one. Otherwise, when the stored "from" value is "home", it adds a fresh
     * CustomerHomeFragment to the static manager. Reading the static manager happens before either
     * branch, so an unset manager throws at once and goes to the catch.
     */
    private fun onBackFragment() {

        try {

            NewSharedPreference.getInstance()
                .putString("isBottom","0")

            val fm = parentFragmentManager
            val ft = fm.beginTransaction()
            var fragment:Fragment? =  null
            fragment = fm.primaryNavigationFragment
            val fragmentManager: FragmentManager = manager
            val fragmentToHide = fragmentManager.findFragmentByTag("productH")

            if(fragment != null){
                parentFragmentManager
                    .beginTransaction().remove(fragment)
                    .commit()
            }else{

                // Only the exact stored value "home" restores the home screen; any other value
                // leaves the screens as they are.
                if (NewSharedPreference.getInstance().getString("from")
                        .equals("home")
                ) {

                    val fragmentManager: FragmentManager = manager
                    val fragmentTransaction: FragmentTransaction =
                        fragmentManager.beginTransaction()

                    var fragment =
                        CustomerHomeFragment()

                    fragmentTransaction.add(
                        R.id.homeContainer, fragment,
                        "productH"
                    )

                    // Marking it primary makes primaryNavigationFragment on that manager return
                    // it, which is what the removal branch above looks up.
                    fragmentTransaction.setPrimaryNavigationFragment(fragment)

                    fragmentTransaction.setReorderingAllowed(true)

                    // Runs synchronously and does not throw once state is saved; commitNow cannot
                    // be combined with addToBackStack, so this add is not undone by Back.
                    fragmentTransaction.commitNowAllowingStateLoss()

                }
            }
        } catch (e: Exception) {
            // Any failure above, including an unset manager, clears "pageTitle" and finishes the
            // host activity.
            NewSharedPreference.getInstance()
                .putString("pageTitle","")
            requireActivity().finish()
        }
    }


    companion object {

        /**
         * Set through setFragment; until then, any read throws
         * UninitializedPropertyAccessException.
         */
        private lateinit var manager : FragmentManager

        @JvmStatic
        fun newInstance() : ProductListScreenFragment {
            return ProductListScreenFragment()
        }

        fun setFragment(manager: FragmentManager){
            this.manager = manager
        }

        /**
         * Although getAppContext returns a nullable type, reading this before setContext throws
         * rather than returning null.
         */
        private lateinit var context: Context

        fun getAppContext(): Context? {
            return context
        }

        fun setContext(con: Context) {
            context = con
        }


        /**
         * Sets "isBottom" and "isProductListPage" to "1", copies each argument into the Bundle
         * under "_"-prefixed keys, and adds BottomProductDetailsFragment on top of homeContainer.
         * The add keeps the fragment underneath alive, and the back-stack entry lets Back pop the
         * details screen. Every exception, including an unset manager, is swallowed without a
         * trace.
         */
        @JvmStatic
        fun _clickNormalProduct(id:String,sale_price: String,price:String,on_sale:String,
                                tax_status:String,manage_stock:String,ams_price_to_display:String,
                                name: String, short_description: String, related_ids: String,sku: String,
                                description: String, regular_price: String,stock_status: String, average_rating: String,
                                type:String,ams_product_discount_percentage:String, src:String,_stockQty:String,_backOrder:String,
                                _ratingCount:String) {

            try {

                NewSharedPreference.getInstance()
                    .putString("isBottom","1")

                NewSharedPreference.getInstance()
                    .putString("isProductListPage","1")

                val bundle = Bundle()

                bundle.putString("_productId",id.toString())
                bundle.putString("_productSalePrice",sale_price.toString())
                bundle.putString("_productPrice",price.toString())
                bundle.putString("_taxStatus",tax_status.toString())
                bundle.putString("_onSale",on_sale.toString())
                bundle.putString("_manageStock",manage_stock.toString())
                bundle.putString("_productAmsPrice",ams_price_to_display.toString())
                bundle.putString("_productName",name.toString())
                bundle.putString("_productShortDescription",short_description.toString())
                bundle.putString("_relatedProductId",related_ids.toString())
                bundle.putString("_skuCode",sku.toString())
                bundle.putString("_mainDescription",description.toString())
                bundle.putString("_regularPrice",regular_price.toString())
                bundle.putString("_stockStatus",stock_status.toString())
                bundle.putString("_rating",average_rating.toString())
                bundle.putString("_productType",type.toString())

                bundle.putString("_amsDiscountPercent",ams_product_discount_percentage.toString())
                bundle.putString("_productAmsPrice",ams_price_to_display.toString())

                try {
                    bundle.putString("_stockQty",_stockQty.toString())
                    bundle.putString("_backorder",_backOrder.toString())
                }catch (e:Exception){}

                // Falls back to an empty string so the key is still present if putting the value
                // fails.
                try {
                    bundle.putString("_ratingCount",_ratingCount)
                }catch (e:Exception){
                    bundle.putString("_ratingCount","")
                }

                try {
                    bundle.putString("_productImage",src.toString())
                }catch (e:Exception){
                    bundle.putString("_productImage","")
                }

                val fragment = BottomProductDetailsFragment()
                val fragmentManager = manager

                fragment.setArguments(bundle)

                val transaction = fragmentManager.beginTransaction()
                val count = fragmentManager.backStackEntryCount
                // An unnamed entry, so Back pops this whole add transaction rather than a named
                // state.
                transaction.addToBackStack(null)

                transaction.add(
                    R.id.homeContainer, fragment,
                    "OpenProduct"
                )

                // commit is asynchronous and throws IllegalStateException after the activity saved
                // its state; that is caught below and the tap is dropped.
                transaction.commit()

            } catch (e: Exception) {

            }
        }

        /**
         * Stores the URL under "link" and adds CustomerPageDetailsCustomFragment tagged
         * "FirstFragment" the same way as a product tap. It sets "isBottom" but not
         * "isProductListPage", and it prints failures instead of hiding them.
         */
        @JvmStatic
        fun _clickProductWebView(string:String){
            try {

                NewSharedPreference.getInstance()
                    .putString("isBottom","1")

                val bundle = Bundle()

                bundle.putString("link", string.toString())
                val fragment = CustomerPageDetailsCustomFragment()

                fragment.setArguments(bundle)
                val fragmentManager = manager


                val transaction = fragmentManager.beginTransaction()
                val count = fragmentManager.backStackEntryCount

                transaction.addToBackStack(null)

                transaction.add(
                    R.id.homeContainer, fragment,
                    "FirstFragment"
                )

                transaction.commit()

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Both search callbacks are accepted here but have no effect.
     */
    override fun remove(any: String) {
    }

    override fun searchClick(value_: String, text: String) {
    }
}
